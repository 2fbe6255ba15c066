/*
 * Shows a dialog asking for a mobile number to recover a password. Retrieve validates the number,
 * stores it under FORGOT_MOB and sets FORGOT_OTP to "yes". It then dismisses the dialog, starts
 * OtpVerificationAsync with this fragment as the callback, and opens OTPVerification with the
 * number as an extra while finishing the host activity. Cancel only dismisses the dialog, and both
 * response callbacks are empty.
 */
package com.quasavio.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.privozo.android.OTPVerification;
import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.nio.asyncTasks.OtpVerificationAsync;
import com.quasavio.tinterface.IResponseCallback;
import com.quasavio.utility.AccountUtility;
import com.quasavio.utility.UiUtility;

public class ForgotPasswordDialogFragment extends DialogFragment implements View.OnClickListener,IResponseCallback{

	EditText edit_text_mobile;
	Button cancel,pass_but;
	View view;
	/**
	 * Static, so it is shared by every instance; newInstance sets it, and it is used only as the
	 * context for the invalid-number error.
	 */
	private static Activity _activity;

	public static ForgotPasswordDialogFragment newInstance(Activity activity) {
		_activity = activity;
		ForgotPasswordDialogFragment f = new ForgotPasswordDialogFragment();
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		 view = inflater.inflate(R.layout.dialog_forgot_password, container, false);
		getDialog().setCanceledOnTouchOutside(true);
		// A window feature must be requested before content is added, which is why this runs in
		// onCreateView before the view is returned.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		intilizeUIElements();
		return view;

	}
	private void intilizeUIElements() {
		pass_but = (Button) view.findViewById(R.id.retrieve);
		pass_but.setOnClickListener(this);

		cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);

		edit_text_mobile = (EditText) view.findViewById(R.id.pswd_mobile);


	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.retrieve) {
			Log.d("social", "got here");
			retreivepass();
		} else if (v.getId() == R.id.cancel) {
			getDialog().dismiss();
		}
	}


	private void retreivepass() {
		String mobileNo=edit_text_mobile.getText().toString();
		// When the number fails validation, only an error is set on the field and the dialog stays
		// open.
		if (!AccountUtility.validateMobileNos(mobileNo)) {
			UiUtility.setEditTextErrorMessage(_activity,
					edit_text_mobile,
					R.string.error_invalid_mobilenos);
		}
		else {
			String forgot_mob=edit_text_mobile.getText().toString();
			SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.FORGOT_MOB, forgot_mob);
			getDialog().dismiss();
			// The OTP request starts before the activity switch; it reads the number again from
			// the field, which is still attached to this fragment after dismiss.
			verifiationOTP();
			Intent i = new Intent(getActivity(),OTPVerification.class);
			i.putExtra("Mobile123",forgot_mob);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			// Finishing the host means Back from OTPVerification does not return to it.
			getActivity().finish();
        }
	}
	private void verifiationOTP() {
		String forgot_mob=edit_text_mobile.getText().toString();
		String isOTP ="true";
		String OTPid = "0";
		String pass="";
		SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.FORGOT_OTP, "yes");
		OtpVerificationAsync mOtpVerAsync=new OtpVerificationAsync(ForgotPasswordDialogFragment.this,getActivity());
		// Arguments in order: empty password, OTP id "0", the OTP flag "true", then the mobile
		// number.
		mOtpVerAsync.execute(pass,OTPid,isOTP,forgot_mob);
	}

	@Override
	public void ResponseReceived(Object data) {

	}

	@Override
	public void ToggleLoading(boolean showHide) {

	}
}
