package com.quasavio.reciever;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.global.CameraService;
import com.quasavio.global.SafeAssureService;

/**
 * Schedules the SafeAssure alerts: once the SOS is pressed, an alarm fires every minute and each
 * firing starts SafeAssureService, which sends one alert with the position to the guardians.
 * The service stops the timer once it has counted more than 20 alerts. The alert with the
 * cameras' pictures (CameraService) goes once, when the timer is set.
 */
public class SafeAssureScheduleReceiver extends BroadcastReceiver {

	private static final long INTERVAL = 60 * 1000;

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, SafeAssureService.class));
	}

	/** Starts a new series of alerts: the count starts again and the first alert goes now. */
	public static void triggerTimer(Context context) {
		SharedPreferenceConnector.writeInteger(context, "safeAssureSMSCount", 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), INTERVAL,
				getAlarmIntent(context));
		context.startService(new Intent(context, CameraService.class));
	}

	public static void stopSMSTimer(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(getAlarmIntent(context));
	}

	private static PendingIntent getAlarmIntent(Context context) {
		return PendingIntent.getBroadcast(context, 0, new Intent(context, SafeAssureScheduleReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
