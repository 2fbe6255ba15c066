/*
 * Shows a sign-in form with email, mobile number and password fields. onCreateView inflates the
 * layout and calls intilizeUIElements, which looks up the views, may prefill the email from a
 * stored backup value, and sets the login button to run Validation. Validation checks email, then
 * mobile, then password, and marks only the first field that fails.
 */
package com.quasavio.fragments;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.utility.AccountUtility;
import com.quasavio.utility.UiUtility;

public class PayuSigninFragment extends Fragment
{
	public PayuSigninFragment() 
	{
		
	}
	
	private View _view;
	private TextInputLayout inputLayouSignInEmail,inputLayoutSignInMobile,inputLayoutSignInPassword;
	private EditText email_ET,phone_ET,password_ET;
	private Button login;
	private TextView  forgotPassword;
		
	
	
	@Override
	public View onCreateView(LayoutInflater inflater , ViewGroup container, Bundle savedInstanceState) 
	{
		_view=inflater.inflate(R.layout.citrus_signin_fragment, container, false);
		
		intilizeUIElements();
		
		return _view;
	}
	
	private void intilizeUIElements()
	{
		inputLayouSignInEmail=(TextInputLayout) _view.findViewById(R.id.payu_input_layout_email);
		inputLayoutSignInMobile=(TextInputLayout)_view.findViewById(R.id.payu_input_layout_signIn_name);
		inputLayoutSignInPassword=(TextInputLayout)_view.findViewById(R.id.payu_input_layout_signIn_password);
		email_ET=(EditText) _view.findViewById(R.id.payu_email_ET);
		phone_ET=(EditText) _view.findViewById(R.id.payu_mobileNo_ET);
		password_ET=(EditText) _view.findViewById(R.id.payu_password_ET);
		forgotPassword=(TextView) _view.findViewById(R.id.citrus_forgot_password);
		
		
		forgotPassword.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
			}
		});
		
		// If the email field does not hold a valid address after inflation, it is filled from the
		// EMAIL_BCKP preference (an empty string when absent). Whatever text results is then
		// written to Email_ID, so Email_ID is overwritten even when that text is empty.
		if(!AccountUtility.eMailValidation(email_ET.getText().toString())) 
		{
			email_ET.setText(SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.EMAIL_BCKP,""));
			SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.Email_ID,email_ET.getText().toString());
		}
		login=(Button) _view.findViewById(R.id.citrus_login_BT);
		
		login.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				Validation();
			}
		});
	}
	
	/**
	 * Uses an else-if chain, so at most one field gets an error marker per tap. For example, a bad
	 * email hides any problem with the mobile number or password until the email passes.
	 */
	private void Validation()
	{
		String userName=email_ET.getText().toString();
		String mobile =phone_ET.getText().toString();
		String password=password_ET.getText().toString();
		
		if (!AccountUtility.eMailValidation(userName)) 
		{
			UiUtility.setEditTextErrorMessage(getActivity(), email_ET,R.string.error_enter_proper_emailid);
		}
		else if(!AccountUtility.validateMobileNos(mobile))
		{
			UiUtility.setEditTextErrorMessage(getActivity(), phone_ET,R.string.error_invalid_mobilenos);
		} 
		else if (password_ET.getText().toString().trim().isEmpty() || password_ET.length() < 6)
		{
			UiUtility.setEditTextErrorMessage(getActivity(), password_ET, R.string.err_msg_password);
		}
	}
	
	
}
