/*
 * Shows a short "GPS is turning on" toast for every broadcast delivered to it, whatever the
 * intent's action.
 */
package com.privozo.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class ReceiveBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "GPS is turning on", Toast.LENGTH_SHORT).show();

    }
}
