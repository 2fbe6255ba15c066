/*
 * Runs as a background task for a service that sends a safe-assure report with photos. It reads
 * the current location from CameraService and the user's name, mobile number and email from shared
 * preferences. It hands these, with the two image paths and the GPS status, to a web-service
 * invoker, and stops the service once that call returns.
 */
package com.quasavio.threads;

import android.app.Service;

import com.google.android.gms.maps.model.LatLng;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.global.CameraService;
import com.quasavio.nio.wsInvoker.SafeAssureWithPhotoWSInvoker;

public class SafeAssureWithPhotoThread implements Runnable {

    Service srv = null;
    String _backImagePath = null;
    String _frontImagePath = null;
    String _gpsStatus = null;

    public SafeAssureWithPhotoThread(Service _srv, String backImagePath, String frontImagePath, String gpsStatus) {
        srv =_srv;
        _backImagePath = backImagePath;
        _frontImagePath = frontImagePath;
        _gpsStatus = gpsStatus;
    }

    @Override
    public void run() {

        // The location is read when run executes, not when the task is built, so the report
        // carries the location held at that moment.
        LatLng latLng = CameraService.currentLoc;


        String _name = SharedPreferenceConnector.readString(srv, "nameOfUser", "");
        String _mobileNo = SharedPreferenceConnector.readString(srv, "mobileNos", "");
        String _email = SharedPreferenceConnector.readString(srv, "safeAssureEmail", "");

        SafeAssureWithPhotoWSInvoker safeAssureWSInvoker = new SafeAssureWithPhotoWSInvoker(_name, _mobileNo,
                latLng, _email, _backImagePath, _frontImagePath , _gpsStatus);

        safeAssureWSInvoker.invokeWebService();

        srv.stopSelf();
    }
}
