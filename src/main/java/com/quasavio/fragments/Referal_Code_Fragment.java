/*
 * Shows a referral code screen with two panes, a main pane and a details pane, of which only one
 * is visible at a time, starting with the main pane. Tapping the code copies it to the clipboard,
 * the share icon opens a chooser with a fixed text message, and the details text switches to the
 * details pane. The back image and the back key follow one rule: from the details pane they return
 * to the main pane, otherwise they start HomeActivity with FLAG_ACTIVITY_CLEAR_TOP and finish the
 * host activity.
 */
package com.quasavio.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privozo.android.HomeActivity;
import com.privozo.android.R;

public class Referal_Code_Fragment extends Fragment {
    Fragment fragment = null;
    TextView referal_code;
    private View view;
    TextView details_refferal;
    LinearLayout lmainbody;
    LinearLayout l2mainbody;
    ImageView itemImageThumbnailImgVw_whtsapp;
    ImageView itemImageThumbnailImgVw1_share;
    ImageView refferal_back;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_refralcode, container, false);
        referal_code = (TextView) view.findViewById(R.id.input_refferal_code);
        l2mainbody = (LinearLayout) view.findViewById(R.id.l2mainbody);
        lmainbody = (LinearLayout) view.findViewById(R.id.lmainbody);
        itemImageThumbnailImgVw1_share = (ImageView) view.findViewById(R.id.itemImageThumbnailImgVw1_share);
        // This is the starting state; every later toggle sets both panes together, so exactly one
        // of them stays visible.
        l2mainbody.setVisibility(View.GONE);
        lmainbody.setVisibility(View.VISIBLE);
        refferal_back = (ImageView) view.findViewById(R.id.refferal_back);
        itemImageThumbnailImgVw_whtsapp = (ImageView) view.findViewById(R.id.itemImageThumbnailImgVw_whtsapp);

        referal_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the android.text ClipboardManager, whose setText copies the code's
                // current text as plain text.
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                cm.setText(referal_code.getText());
                Toast.makeText(getActivity(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        details_refferal = (TextView) view.findViewById(R.id.details_refferal);
        details_refferal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l2mainbody.setVisibility(View.VISIBLE);
                lmainbody.setVisibility(View.GONE);
            }
        });

        itemImageThumbnailImgVw_whtsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // The intent names only the com.whatsapp package and carries no action or text.
                i.setPackage("com.whatsapp");
                startActivity(i);
            }
        });
        itemImageThumbnailImgVw1_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = "Promocode I want to share.";
                // ACTION_SEND with text/plain puts the fixed message in EXTRA_TEXT, and the
                // chooser wrapper lets the user pick the target app on every share.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(android.content.Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(share, "Please Invite Your Freinds Using This Promocode"));
            }
        });
        refferal_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l2mainbody.getVisibility() == View.VISIBLE) {
                    l2mainbody.setVisibility(View.GONE);
                    lmainbody.setVisibility(View.VISIBLE);
                    // Hiding the soft keyboard needs the focused view's window token; when nothing
                    // has focus there is no keyboard to hide.
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                } else {
                    Intent i = new Intent(getActivity(), HomeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    getActivity().finish();
                }
            }
        });

         /*Handling back press*/
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {

                    if (l2mainbody.getVisibility() == View.VISIBLE) {
                        l2mainbody.setVisibility(View.GONE);
                        lmainbody.setVisibility(View.VISIBLE);
                    } else {

                        Intent i = new Intent(getActivity(), HomeActivity.class);

                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        getActivity().finish();
                    }


                    // Only the back key's release is consumed; its press and every other key
                    // return false and are passed on.
                    return true;
                } else {
                    return false;
                }
            }
        });

        return view;
    }
}
