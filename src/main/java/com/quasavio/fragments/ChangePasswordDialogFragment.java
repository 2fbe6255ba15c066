/*
 * A dialog that collects the old password, the new one and a confirmation, and then hands the
 * change to ChangePasswordAsync. newInstance stores the calling activity in a static field shared
 * by every instance. onCreateView inflates the layout and wires the two buttons. A click on the
 * change button runs the field checks, and the request starts only if they pass. Cancel simply
 * dismisses the dialog.
 */
package com.quasavio.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.nio.asyncTasks.ChangePasswordAsync;
import com.quasavio.utility.UiUtility;

public class ChangePasswordDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Static, so each newInstance call overwrites it for all instances of this dialog.
     */
    private static Activity _activity;
    View view;
    Button change_password, cancel;
    EditText old_password, new_password, confirm_password;

    public static ChangePasswordDialogFragment newInstance(Activity activity) {
        _activity = activity;
        ChangePasswordDialogFragment f = new ChangePasswordDialogFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_change_password, container, false);
        getDialog().setCanceledOnTouchOutside(true);
        // The title must be removed before the dialog's content is shown, which is why it is
        // requested here in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        intilizeUIElements();
        return view;
    }

    private void intilizeUIElements() {

        old_password = (EditText) view.findViewById(R.id.old_pwd);
        new_password = (EditText) view.findViewById(R.id.new_pwd);
        confirm_password = (EditText) view.findViewById(R.id.confirm_pwd);

        change_password = (Button) view.findViewById(R.id.change_pwd);
        change_password.setOnClickListener(this);
        cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_pwd) {
            changePass();
        } else if (v.getId() == R.id.cancel) {
            getDialog().dismiss();
        }
    }


    /**
     * Only the old and new passwords are sent; the confirmation is used only to validate. The host
     * must be a ParentActivity for the cast to hold.
     */
    private void changePass() {
        if (inputValid()) {
            String old_pwd = old_password.getText().toString();
            String new_pwd = new_password.getText().toString();
            ChangePasswordAsync async = new ChangePasswordAsync(this, (ParentActivity) getActivity(), true);
            async.execute(old_pwd, new_pwd);
        }
    }

    /**
     * Fields are checked in order, and only the first blank one gets an error. Whitespace-only
     * input counts as blank. If none is blank, the confirm password must match the new one.
     */
    private boolean inputValid() {
        // Stays false unless every check passes, so any error leaves the request unsent.
        boolean valid = false;

        if (old_password.getText().toString().trim().isEmpty()) {
            UiUtility.setEditTextErrorMessage(getActivity(), old_password, R.string.edit_field_cant_be_blank);
        } else if (new_password.getText().toString().trim().isEmpty()) {
            UiUtility.setEditTextErrorMessage(getActivity(), new_password, R.string.edit_field_cant_be_blank);
        } else if (confirm_password.getText().toString().trim().isEmpty()) {
            UiUtility.setEditTextErrorMessage(getActivity(), confirm_password, R.string.edit_field_cant_be_blank);
        } else if (!new_password.getText().toString().equals(confirm_password.getText().toString())) {
            UiUtility.setEditTextErrorMessage(getActivity(), confirm_password, R.string.err_msg_password);
        } else {
            valid = true;
        }
        return valid;
    }

}
