package com.privozo.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.nio.asyncTasks.ForgotPasswordAsync;
import com.quasavio.nio.asyncTasks.LoginAsync;
import com.quasavio.nio.model.beans.CustomerDetailsResult;
import com.quasavio.objects.QuasavioUser;
import com.quasavio.utility.AccountUtility;
import com.quasavio.utility.UiUtility;

/**
 * Sign-in with mobile number and password, reached from ProfileDefaultActivity. LoginAsync checks
 * the pair with the server and fetches the customer's details; loginResult keeps them as the
 * signed-in state. "Forgot password?" asks the server for an OTP and opens OTPVerification.
 */
public class SignInActivity extends ParentActivity implements View.OnClickListener {

    private EditText mobileET, passwordET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        mobileET = (EditText) findViewById(R.id.signin_mobile_ET);
        passwordET = (EditText) findViewById(R.id.signin_password_ET);
        findViewById(R.id.signin_submit_BT).setOnClickListener(this);
        findViewById(R.id.forgot_password_TV).setOnClickListener(this);
        if (getIntent().hasExtra("mobNo")) {
            mobileET.setText(getIntent().getStringExtra("mobNo"));
        }
    }

    @Override
    public void onClick(View v) {
        String mobile = mobileET.getText().toString().trim();
        if (!AccountUtility.validateMobileNos(mobile)) {
            UiUtility.setEditTextErrorMessage(this, mobileET, R.string.error_invalid_mobilenos);
            return;
        }
        if (v.getId() == R.id.forgot_password_TV) {
            SharedPreferenceConnector.writeString(this, SharedPreferenceConnector.FORGOT_MOB, mobile);
            new ForgotPasswordAsync(this, true).execute(mobile);
            Intent otp = new Intent(this, OTPVerification.class);
            otp.putExtra("Mobile123", mobile);
            startActivity(otp);
            return;
        }
        if (passwordET.getText().toString().isEmpty()) {
            UiUtility.setEditTextErrorMessage(this, passwordET, R.string.enterpassword);
            return;
        }
        QuasavioUser user = QuasavioUser.getInstance();
        user.setMobile(mobile);
        user.setPassword(passwordET.getText().toString());
        user.setCorporateCode("");
        user.setJetPrivilegeNo("");
        new LoginAsync(this, user, true).execute();
    }

    /**
     * Keeps the customer as the signed-in user (no OTP is pending any more) and goes on to the
     * tutorial screen, which opens home or the last trip still to be rated.
     */
    public void loginResult(CustomerDetailsResult result) {
        SharedPreferenceConnector.writeString(this, SharedPreferenceConnector.MOBILE_NOS, mobileET.getText().toString().trim());
        SharedPreferenceConnector.writeString(this, SharedPreferenceConnector.PASSWORD, passwordET.getText().toString());
        SharedPreferenceConnector.writeString(this, SharedPreferenceConnector.NAME_OF_USER, result.getFirst_Name() + " " + result.getLast_Name());
        SharedPreferenceConnector.writeString(this, SharedPreferenceConnector.LAST_NAME_OF_USER, result.getLast_Name());
        SharedPreferenceConnector.writeString(this, SharedPreferenceConnector.Email_ID, result.getEmail());
        SharedPreferenceConnector.writeString(this, SharedPreferenceConnector.EMAIL_BCKP, result.getEmail());
        SharedPreferenceConnector.writeString(this, SharedPreferenceConnector.JET_PRIVILEGE_NO, result.getPrivilege_No());
        SharedPreferenceConnector.writeString(this, SharedPreferenceConnector.OTP_SCREEN, "NO");
        Intent next = new Intent(this, TutorialScreenActivity.class);
        next.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(next);
        finish();
    }
}
