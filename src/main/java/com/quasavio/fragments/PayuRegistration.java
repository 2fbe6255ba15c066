/*
 * Shows a two-step payment registration form: the first panel collects first name, last name,
 * email and mobile number, and the second panel holds the two password fields. onCreateView
 * inflates the layout into _view and then calls intilizeUIElements, which looks up every view
 * through _view, so that order is required. The Next button runs inputValid, which checks the
 * fields one at a time. Only when all of them pass does it hide the first panel and the Next
 * button and show the password panel and the Register button.
 */
package com.quasavio.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.utility.AccountUtility;
import com.quasavio.utility.UiUtility;

public class PayuRegistration extends Fragment {
	
	private View _view;
	private TextInputLayout inputLayouSignInFirsttName_Reg,inputLayouSignInLasttName_Reg,inputLayouSignInPhone_Reg,inputLayouSignInEmail_Reg;
	private EditText first_name_ET,last_name_ET,email_ET,phone_ET;
	private EditText password_ET;
	private LinearLayout citrus_basic_reg,citrus_registration_password;
	private Button Next;
	private Button Register;
	private EditText passwordAgain_ET;
	private TextInputLayout inputLayoutSignInpassword_Reg,inputLayoutSignInpasswordAgain_Reg;
	private TextView forgotPassword;
	
	private ProgressDialog progress;
	
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {

	_view=inflater.inflate(R.layout.fragment_payu_registration, container, false);
	
	// Both reads fall back to an empty string when nothing is stored under the key.
	String citrusemail =SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.CITRUS_EMAIL, "");
	String citrusmobile =SharedPreferenceConnector.readString(getActivity(), SharedPreferenceConnector.CITRUS_MOBILE, "");
	
	intilizeUIElements();
	
	
	return _view;
}
private void intilizeUIElements(){
	
	inputLayouSignInFirsttName_Reg=(TextInputLayout) _view.findViewById(R.id.payu_input_layout_name);
	inputLayouSignInLasttName_Reg=(TextInputLayout) _view.findViewById(R.id.payu_input_layout_name_last);
	inputLayouSignInPhone_Reg=(TextInputLayout) _view.findViewById(R.id.payu_input_layout_phone);
	inputLayouSignInEmail_Reg=(TextInputLayout) _view.findViewById(R.id.payu_input_layout_email_reg);
	inputLayoutSignInpassword_Reg=(TextInputLayout)_view.findViewById(R.id.payu_input_layout_password);
	inputLayoutSignInpasswordAgain_Reg=(TextInputLayout)_view.findViewById(R.id.payu_input_layout_password_again);

	
	citrus_basic_reg=(LinearLayout)_view.findViewById(R.id.payu_basic_reg);
	citrus_registration_password=(LinearLayout) _view.findViewById(R.id.payu_registration_password);
	
	
	first_name_ET=(EditText) _view.findViewById(R.id.payu_name_ET);
	last_name_ET=(EditText) _view.findViewById(R.id.payu_lastname_ET);
	
	email_ET=(EditText) _view.findViewById(R.id.payu_email_ET_reg);
	phone_ET=(EditText) _view.findViewById(R.id.payu_mobileNo_ET);
	
	password_ET=(EditText) _view.findViewById(R.id.payu_input_password);
	passwordAgain_ET=(EditText) _view.findViewById(R.id.payu_input_password_again);
	
	// Sizes the two name fields side by side from the screen width. On a 1080 px wide screen,
	// edit_width is 540, so the first name gets 492 px and the last name gets 540 px.
	DisplayMetrics displaymetrics = new DisplayMetrics();
	getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	int height = displaymetrics.heightPixels;
	int width = displaymetrics.widthPixels;

	int edit_width = width / 2;
	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) first_name_ET.getLayoutParams();
	// The width is written into the params object the view already holds; setLayoutParams is not
	// called for either field here.
	params.width = edit_width - 48 ;

	LinearLayout.LayoutParams params2=(LinearLayout.LayoutParams) last_name_ET.getLayoutParams();
	params2.width=edit_width;

	Next=(Button) _view.findViewById(R.id.continue_BT_reg);
	Register=(Button) _view.findViewById(R.id.continue_BT_reg2);
	
	
	Next.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// On a failed check the first panel stays visible, so the error marker and toast set
			// by inputValid stay next to the field that needs fixing.
			if(inputValid()){
				citrus_basic_reg.setVisibility(View.GONE);
				citrus_registration_password.setVisibility(View.VISIBLE);
				
				citrus_basic_reg.setVisibility(View.GONE);
				Next.setVisibility(View.GONE);
				citrus_registration_password.setVisibility(View.VISIBLE);
				Register.setVisibility(View.VISIBLE);
				
			}

		}
	});

	Register.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	});
	
}



/**
 * Checks the fields in a fixed order: first name, last name, email, then mobile. It stops at the
 * first failure, marks that field with an error and shows a toast, so later fields are not checked
 * in that pass. It returns true only when all four pass. The names are trimmed, so a name of only
 * spaces counts as blank, while the email and mobile text is passed to AccountUtility untrimmed.
 */
private boolean inputValid(){

	boolean bool=false;
	if(first_name_ET.getText().toString().trim().isEmpty()){

		UiUtility.setEditTextErrorMessage(getActivity(), first_name_ET,R.string.edit_field_cant_be_blank);
		UiUtility.showToastMessageToUser(getActivity(), "First name field can't be blank");
	}
	else
	{
		// A name that passes has any earlier error marker cleared before the next field is
		// checked.
		UiUtility.hideErrorMessage(getActivity(), first_name_ET);

		if(last_name_ET.getText().toString().trim().isEmpty()){

			UiUtility.setEditTextErrorMessage(getActivity(), last_name_ET,R.string.edit_field_cant_be_blank);
			UiUtility.showToastMessageToUser(getActivity(), "Last name field can't be blank");
		}
		else
		{
			UiUtility.hideErrorMessage(getActivity(), last_name_ET);

			if(!AccountUtility.eMailValidation(email_ET.getText().toString())){		 

				UiUtility.setEditTextErrorMessage(getActivity(), email_ET,R.string.error_enter_proper_emailid);
				UiUtility.showToastMessageToUser(getActivity(), "Please enter valid email id");

			}
			else
			{

				if(!AccountUtility.validateMobileNos(phone_ET.getText().toString())){

					UiUtility.setEditTextErrorMessage(getActivity(), phone_ET,R.string.error_invalid_mobilenos);
					UiUtility.showToastMessageToUser(getActivity(), "Please enter valid mobile number");
				}
				else
				{
					
					bool=true;
				}
			}
		}
	}
	return bool;
}

}
