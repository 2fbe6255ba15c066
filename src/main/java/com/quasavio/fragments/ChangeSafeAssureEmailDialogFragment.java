/*
 * A dialog for editing the safe-assure email address. It is filled with the address given to
 * newInstance and saves it on confirm. Both the activity and the email are kept in static fields,
 * so a later newInstance call replaces them for every instance. On save, a valid address is
 * written to shared preferences and copied into the static SettingsFragment email field before the
 * dialog closes. An invalid address only sets an error on the input.
 */
package com.quasavio.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.utility.AccountUtility;
import com.quasavio.utility.UiUtility;

public class ChangeSafeAssureEmailDialogFragment extends DialogFragment implements View.OnClickListener {

    private static Activity _activity;
    View view;
    Button save_but, cancel;
    EditText edit_text_email;
    private static String emailId;

    public static ChangeSafeAssureEmailDialogFragment newInstance(Activity activity, String email) {
        _activity = activity;
        emailId = email;
        ChangeSafeAssureEmailDialogFragment f = new ChangeSafeAssureEmailDialogFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, then drops the window title before the content is shown.
        view = inflater.inflate(R.layout.dialog_change_safe_assure_email, container, false);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        intilizeUIElements();
        return view;
    }

    private void intilizeUIElements() {


        // The save action uses the view with id retrieve, which onClick checks for.
        save_but = (Button) view.findViewById(R.id.retrieve);
        save_but.setOnClickListener(this);
        cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        edit_text_email = (EditText) view.findViewById(R.id.safeassure_email);
        // Prefills the input with the address from the latest newInstance call.
        edit_text_email.setText(emailId);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.retrieve) {
            Log.d("social", "got here");
            saveSafeAssureEmail();
        } else if (v.getId() == R.id.cancel) {
            getDialog().dismiss();
        }
    }


    private void saveSafeAssureEmail() {
        // This local shadows the static emailId, so the static value stays as passed to
        // newInstance.
        String emailId = edit_text_email.getText().toString();
        if (!AccountUtility.eMailValidation(emailId)) {
            UiUtility.setEditTextErrorMessage(_activity, edit_text_email, R.string.error_enter_proper_emailid);
        } else {

            // Stored under "safeAssureEmail". SettingsFragment's static field must already be set,
            // or this line throws before the dialog is dismissed.
            SharedPreferenceConnector.writeString(_activity, "safeAssureEmail", emailId);
            SettingsFragment.settings_safe_assure_email_ET.setText(emailId);
            getDialog().dismiss();

        }
    }


}
