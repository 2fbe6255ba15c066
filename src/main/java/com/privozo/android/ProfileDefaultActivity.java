package com.privozo.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quasavio.nio.asyncTasks.RegistrationAsync;
import com.quasavio.objects.SignUp;
import com.quasavio.utility.AccountUtility;
import com.quasavio.utility.UiUtility;

/**
 * The first screen of a user who is not signed in (or still owes the OTP): it leads to sign-in
 * and holds the registration form. A registered account goes on to OTPVerification
 * (ParentActivity.onSuccessSignUp).
 */
public class ProfileDefaultActivity extends ParentActivity implements View.OnClickListener {

    private EditText firstNameET, lastNameET, emailET, mobileET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_default);
        findViewById(R.id.signin_BT).setOnClickListener(this);
        findViewById(R.id.register_BT).setOnClickListener(this);
        firstNameET = (EditText) findViewById(R.id.reg_first_name_ET);
        lastNameET = (EditText) findViewById(R.id.reg_last_name_ET);
        emailET = (EditText) findViewById(R.id.reg_email_ET);
        mobileET = (EditText) findViewById(R.id.reg_mobile_ET);
        Bundle b = getIntent().getExtras();
        if (b != null && b.getString("Title") != null) {
            UiUtility.showDialog(this, b.getString("Title"), b.getString("Content"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.register_BT) {
            register();
        } else {
            startActivity(new Intent(this, SignInActivity.class));
        }
    }

    private void register() {
        String mobile = mobileET.getText().toString().trim();
        String email = emailET.getText().toString().trim();
        if (firstNameET.getText().toString().trim().isEmpty()) {
            UiUtility.setEditTextErrorMessage(this, firstNameET, R.string.edit_field_cant_be_blank_fname);
        } else if (!AccountUtility.eMailValidation(email)) {
            UiUtility.setEditTextErrorMessage(this, emailET, R.string.error_enter_proper_emailid);
        } else if (!AccountUtility.validateMobileNos(mobile)) {
            UiUtility.setEditTextErrorMessage(this, mobileET, R.string.error_invalid_mobilenos);
        } else {
            SignUp signUp = new SignUp();
            signUp.setName(firstNameET.getText().toString().trim());
            signUp.setLastName(lastNameET.getText().toString().trim());
            signUp.setEmail(email);
            signUp.setMobile(mobile);
            new RegistrationAsync(this, signUp, true).execute();
        }
    }
}
