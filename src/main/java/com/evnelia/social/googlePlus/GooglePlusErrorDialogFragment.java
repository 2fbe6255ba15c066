/*
 * Dialog fragment that carries an error code and a request code in its arguments bundle, stored
 * under the two key constants.
 */
package com.evnelia.social.googlePlus;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public final class GooglePlusErrorDialogFragment extends DialogFragment {

	public static final String ARG_ERROR_CODE = "errorCode";
	public static final String ARG_REQUEST_CODE = "requestCode";

	public GooglePlusErrorDialogFragment() {
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Bundle args = getArguments();

		return null;
	}

	/**
	 * Builds the fragment and stores both codes with setArguments, for example create(2, 9) stores
	 * 2 under "errorCode" and 9 under "requestCode".
	 */
	public static DialogFragment create(int errorCode, int requestCode) {
		DialogFragment dialogFragment = new GooglePlusErrorDialogFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_ERROR_CODE, errorCode);
		args.putInt(ARG_REQUEST_CODE, requestCode);
		dialogFragment.setArguments(args);
		return dialogFragment;
	}
}
