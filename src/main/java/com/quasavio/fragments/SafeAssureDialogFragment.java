/*
 * Shows a dialog explaining Safe Assure, with an inline icon and a tappable "[KNOW MORE ABOUT SAFE
 * ASSURE]" link that replaces the activity's content frame with SafeAssureFragment. newInstance
 * stores the activity in a static field, and both the text setup and the link use it, so
 * newInstance must run before the dialog's view is created. The accept button cancels the dialog.
 */
package com.quasavio.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.privozo.android.R;
import com.quasavio.utility.Utility;

public class SafeAssureDialogFragment extends DialogFragment implements View.OnClickListener{
    /**
     * Being static, this is shared by all instances and holds the activity passed to the most
     * recent newInstance call.
     */
    private static Activity _activity;
    private TextView tearmsAndConditions_TV;
    View view;
    Button accept_BT ;


    public static SafeAssureDialogFragment newInstance(Activity activity) {
        _activity =activity;
        SafeAssureDialogFragment f = new SafeAssureDialogFragment();

        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.dialog_safe_assure, container, false);
        // Touching outside the dialog closes it.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setTitle("CabService SAFE ASSURE");
        intilizeUIElements();
        return view;
    }

    private void intilizeUIElements() {
        tearmsAndConditions_TV = (TextView) view.findViewById(R.id.safeAssure_TV);
        tearmsAndConditions_TV.setOnClickListener(this);
        accept_BT = (Button)view.findViewById(R.id.accept);
        accept_BT.setOnClickListener(this);
        setDefaultHintToComposeEditText();

    }

    private void setDefaultHintToComposeEditText() {
        String hintText = "Just press our SAFE ASSURE $$$ shown at the top of our app and alert your near & dear ones in case of an emergency (only).\n\n[KNOW MORE ABOUT SAFE ASSURE]";
        int index = hintText.indexOf("$$$");

        SpannableString hint = new SpannableString(hintText);
        // The "$$$" placeholder is replaced by the Safe Assure icon
        ImageSpan is = new ImageSpan( _activity, R.drawable.ic_safe_assure);
        hint.setSpan(is, index, index + 3, 0);

        // The link covers the first "[" through the first "]" inclusive, which is why the span
        // ends at i2 + 1, since setSpan's end index is exclusive.
        int i1 = hintText.indexOf("[");
        int i2 = hintText.indexOf("]");

        // LinkMovementMethod is needed for the TextView to deliver taps to the ClickableSpan.
        tearmsAndConditions_TV.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan myClickableSpan = new ClickableSpan() {

            public void onClick(View widget) {
                getDialog().dismiss();
                SafeAssureFragment fragmentS1 = new SafeAssureFragment();
              // SafeAssureFragment is an android.app.Fragment, so it goes through the activity's
              // getFragmentManager rather than a support manager.
              _activity.getFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, fragmentS1).commit();
            }
        };

        hint.setSpan(myClickableSpan, i1, i2+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tearmsAndConditions_TV.setText(hint);


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tnc_TV:
                tearmsAndConditionsView();
            // The accept button closes the dialog through cancel.
            case R.id.accept:
                getDialog().cancel();
                break;

        }

    }
    public  void tearmsAndConditionsView(){

        // The terms page URL is handed to Utility.openLinkInBrowser with the host activity.
        Utility.openLinkInBrowser(getActivity(),"http://www.cabservice.example/?page_id=160");

    }
}
