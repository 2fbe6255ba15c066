/*
 * Service that dials, in order, the comma-separated numbers saved under safeAssureMobileNos. Each
 * start reads the list, swaps any earlier call-state listener for a new one, and dials the first
 * number on a worker thread. After that, the listener dials the next number each time a call ends.
 * It unregisters itself once the call to the last number has ended.
 */
package com.quasavio.global;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.quasavio.SharedPreference.SharedPreferenceConnector;

public class SafeAssureCall extends Service {
	private String mobileNos;
	private String[] myList;
	/**
	 * Static so that a later start can find and unregister the listener from an earlier start;
	 * without this, two listeners would both step through the list.
	 */
	private static TeleListener activeListener;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		mobileNos = SharedPreferenceConnector.readString(this,
				"safeAssureMobileNos", "");

		myList = mobileNos.split(",");

		// create phone listener
		TeleListener phoneListener = new TeleListener();

		TelephonyManager telManager;
		// register this phone listener to the telephony manager service
		telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		if (activeListener != null) {
			telManager.listen(activeListener, PhoneStateListener.LISTEN_NONE);
		}
		activeListener = phoneListener;

		// get notification when phone call activity changes
		telManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

		Runnable runSafe = new Runnable() {

			@Override
			public void run() {
				Log.i("SafeAssureCall ", myList[0]);
				call(myList[0]);
				stopSelf();
			}
		};

		Thread thread = new Thread(runSafe);
		thread.start();

		return START_STICKY;
	}

	public void call(String phoneNo) {
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + phoneNo));
		// NEW_TASK is needed because the activity is started from a Service context, not from an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
		startActivity(intent);
	}

	/* ---------- Listener class to get the phone call events ---------- */
	class TeleListener extends PhoneStateListener {
		/**
		 * Starts at -1 so the first state report can never look like a change out of off-hook.
		 */
		int myState = -1;
		/**
		 * Index of the next number to dial. It starts at 1 because the service itself dials index
		 * 0. With a,b,c: when a's call ends, b is dialed and i becomes 2; when b's call ends, c is
		 * dialed and i becomes 3; when c's call ends, i equals the length and the listener
		 * unregisters.
		 */
		int i = 1;

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);

			// an ended call (off hook -> idle) triggers the next number
			if (myState == TelephonyManager.CALL_STATE_OFFHOOK && state == TelephonyManager.CALL_STATE_IDLE) {

				if (i == myList.length) {
					((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
							.listen(this, PhoneStateListener.LISTEN_NONE);
					if (activeListener == this) {
						activeListener = null;
					}
					return;
				}

				Log.i("SafeAssureCall ", myList[i]);
				call(myList[i]);
				i++;

			}

			myState = state;

		}

	}

}
