/*
 * Builds a booking modification URL from an existing trip: its booking number plus the guest,
 * pickup and drop fields, joined to the base address in getURL.
 */
package com.quasavio.nio.urlCreator;

import com.quasavio.global.QuasaVioProperties;
import com.quasavio.objects.QuasavioTrip;

public class ModifyBookingUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/ModifyBookingFlit?";

	public ModifyBookingUrlCreator(QuasavioTrip obj) {

		// obj needs a booking id and a guest user; a null guest user throws at the first
		// getGuestUser call.
		params.put("bookingNo", obj.getBookingId());
		params.put("guestName", obj.getGuestUser().getName());
		params.put("customerId", obj.getGuestUser().getJetPrivilegeNo());
		params.put("mobile", obj.getGuestUser().getMobile());
		// Unlike BookTaxiUrlCreator, the password comes from the guest's getPassword and the city
		// comes from the trip, and no tracking or corporate fields are sent.
		params.put("password",  obj.getGuestUser().getPassword());
		params.put("pickupDateTime",  QuasaVioProperties.dateFormater.format(obj.getPickupDateTime()));
		params.put("pickupCity",  obj.getPickupCity());
		params.put("pickupArea",  obj.getPickupArea());
		params.put("pickupLatLng",  obj.getPickupLatLng());
		params.put("pickupAddress",  obj.getPickupLandmark());
		params.put("dropArea",  obj.getDropArea());
		params.put("dropAddress",  obj.getDropLandmark());
		params.put("dropLatLng",  obj.getDropLatLng());
		params.put("NooffcabsRequired",  obj.getNooffcabsRequired());
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
