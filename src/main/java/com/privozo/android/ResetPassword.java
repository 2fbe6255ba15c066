package com.privozo.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quasavio.nio.asyncTasks.OtpVerificationAsync;
import com.quasavio.nio.parserObj.CommonParserObj;
import com.quasavio.tinterface.IResponseCallback;
import com.quasavio.utility.AccountUtility;
import com.quasavio.utility.UiUtility;

/**
 * Sets a new password after the OTP has been verified (extras "otpCode" and "mobNo" from
 * OTPVerification): the server takes it with the OTP as proof, then the user signs in with it.
 */
public class ResetPassword extends Activity implements IResponseCallback, View.OnClickListener {

    private EditText newPasswordET, confirmPasswordET;
    private String otpCode, mobNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        otpCode = getIntent().getStringExtra("otpCode");
        mobNo = getIntent().getStringExtra("mobNo");
        newPasswordET = (EditText) findViewById(R.id.new_password_ET);
        confirmPasswordET = (EditText) findViewById(R.id.confirm_password_ET);
        findViewById(R.id.reset_password_BT).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String password = newPasswordET.getText().toString();
        if (!AccountUtility.passwordvalidation(password) || !password.equals(confirmPasswordET.getText().toString())) {
            UiUtility.setEditTextErrorMessage(this, confirmPasswordET, R.string.err_msg_password);
            return;
        }
        new OtpVerificationAsync(this, this).execute(password, otpCode, "false", mobNo);
    }

    @Override
    public void ResponseReceived(Object result) {
        CommonParserObj obj = (CommonParserObj) result;
        if (obj != null && obj.getData() != null && !obj.getData().equals("")) {
            UiUtility.showToastMessageToUser(this, getResources().getString(R.string.password_set));
            Intent signIn = new Intent(this, SignInActivity.class);
            signIn.putExtra("mobNo", mobNo);
            signIn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(signIn);
            finish();
        } else if (obj != null && obj.getInfoMsge() != null) {
            UiUtility.showDialog(this, "Alert", obj.getInfoMsge());
        } else {
            UiUtility.showToastMessageToUser(this, getResources().getString(R.string.error_some_error_occured));
        }
    }

    @Override
    public void ToggleLoading(boolean showHide) {
        if (showHide) {
            UiUtility.showLoader(this, false);
        } else {
            UiUtility.cancelLoader();
        }
    }
}
