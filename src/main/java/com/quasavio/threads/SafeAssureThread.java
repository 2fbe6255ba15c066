/*
 * Runs as a worker task for a service: it copies the given coordinates, reads the user's name,
 * mobile number and safe-assure mobile number from shared preferences with empty-string defaults,
 * logs them together, then stops the owning service.
 */
package com.quasavio.threads;

import android.app.Service;

import com.google.android.gms.maps.model.LatLng;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.application.logger.Log;

public class SafeAssureThread implements Runnable {

    Service srv = null;
    LatLng latLng = null;
    public SafeAssureThread(Service _srv, LatLng _latLng) {
        srv =_srv;
        latLng = _latLng;
    }

    @Override
    public void run() {

        double latitude = latLng.latitude;
        double longitude = latLng.longitude;

        LatLng ll = new LatLng(latitude, longitude);

        String nom = SharedPreferenceConnector.readString(srv, "nameOfUser", "");
        String mob = SharedPreferenceConnector.readString(srv, "mobileNos", "");
        String safeMob = SharedPreferenceConnector.readString(srv, "safeAssureMobileNos", "");

        Log.i("" , "Inputs:" + nom + " " + mob + " " + ll + " " + safeMob);

        // This call comes last, after the preference reads, because stopSelf ends the service
        // whose context those reads use.
        srv.stopSelf();
    }
}
