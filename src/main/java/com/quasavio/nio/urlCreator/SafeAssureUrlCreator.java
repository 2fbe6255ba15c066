package com.quasavio.nio.urlCreator;

import com.google.android.gms.maps.model.LatLng;

public class SafeAssureUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/SafeAssure?";

	public SafeAssureUrlCreator(String name, String senderMobile, LatLng sendersLatLng, String sendersAddress,
			String mobileNumbers, String gpsStatus, String time) {
		params.put("name", name);
		params.put("senderMobile", senderMobile);
		params.put("latlng", sendersLatLng == null ? "" : sendersLatLng.latitude + "," + sendersLatLng.longitude);
		params.put("sendersAddress", sendersAddress);
		params.put("mobileNumbers", mobileNumbers);
		params.put("gpsStatus", gpsStatus);
		params.put("time", time);
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
