package com.quasavio.nio.urlCreator;

import android.util.Base64;

import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * SafeAssure alert with the two camera pictures: the fields go in a form POST (setParams), the
 * pictures as Base64 of the image files.
 */
public class SafeAssureWithPhotoUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/SafeAssureWithPhoto?";

	public SafeAssureWithPhotoUrlCreator(String name, String senderMobile, LatLng latLng, String email,
			String backImagePath, String frontImagePath, String gpsStatus) {
	}

	public List<NameValuePair> setParams(String name, String senderMobile, LatLng latLng, String email,
			String backImagePath, String frontImagePath, String gpsStatus) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("name", name));
		nameValuePairs.add(new BasicNameValuePair("senderMobile", senderMobile));
		nameValuePairs.add(new BasicNameValuePair("latlng", latLng == null ? "" : latLng.latitude + "," + latLng.longitude));
		nameValuePairs.add(new BasicNameValuePair("email", email));
		nameValuePairs.add(new BasicNameValuePair("backImage", readImage(backImagePath)));
		nameValuePairs.add(new BasicNameValuePair("frontImage", readImage(frontImagePath)));
		nameValuePairs.add(new BasicNameValuePair("gpsStatus", gpsStatus));
		return nameValuePairs;
	}

	private static String readImage(String path) {
		try {
			InputStream in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
