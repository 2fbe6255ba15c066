package com.quasavio.global;

import android.app.Service;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.IBinder;

import com.google.android.gms.maps.model.LatLng;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.threads.SafeAssureWithPhotoThread;

import java.io.File;
import java.io.FileOutputStream;

/**
 * SafeAssure alert with photos: takes a picture with the back camera, then one with the front
 * camera, through Android's camera API without a preview on screen, saves them as JPEG files and
 * hands them with the last known position to SafeAssureWithPhotoThread, which posts the alert and
 * stops this service. A camera that is missing or fails leaves its picture out.
 */
public class CameraService extends Service {

	public static LatLng currentLoc = null;

	private String backImagePath;
	private String frontImagePath;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SafeAssureService.InitDefaultLocation(this);
		currentLoc = SafeAssureService.currentLoc != null ? SafeAssureService.currentLoc
				: SafeAssureService.CONST_MUMBAI_LATLNG;
		takePicture(Camera.CameraInfo.CAMERA_FACING_BACK);
		return START_NOT_STICKY;
	}

	private void takePicture(final int facing) {
		Camera camera = null;
		try {
			camera = Camera.open(cameraId(facing));
			camera.setPreviewTexture(new SurfaceTexture(0));
			camera.startPreview();
			camera.takePicture(null, null, new Camera.PictureCallback() {
				@Override
				public void onPictureTaken(byte[] data, Camera taken) {
					taken.release();
					pictureTaken(facing, save(data, facing == Camera.CameraInfo.CAMERA_FACING_BACK
							? "safeassure_back.jpg" : "safeassure_front.jpg"));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			if (camera != null) {
				camera.release();
			}
			pictureTaken(facing, null);
		}
	}

	/** The camera with the given facing; an exception when there is none. */
	private static int cameraId(int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == facing) {
				return i;
			}
		}
		throw new IllegalStateException("no camera facing " + facing);
	}

	private String save(byte[] jpeg, String name) {
		try {
			File file = new File(getFilesDir(), name);
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(jpeg);
			} finally {
				out.close();
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private void pictureTaken(int facing, String path) {
		if (facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
			backImagePath = path;
			takePicture(Camera.CameraInfo.CAMERA_FACING_FRONT);
		} else {
			frontImagePath = path;
			String gpsStatus = SharedPreferenceConnector.readString(this,
					SharedPreferenceConnector.SAFE_ASSURE_GPS_STATUS, "OFF");
			new Thread(new SafeAssureWithPhotoThread(this, backImagePath, frontImagePath, gpsStatus)).start();
		}
	}
}
