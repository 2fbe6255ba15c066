/*
 * Collects a trip's guest, pickup and drop details into request parameters for the booking
 * endpoint, and getURL appends them to the base address through the inherited helper.
 */
package com.quasavio.nio.urlCreator;

import android.util.Log;

import com.quasavio.global.QuasaVioProperties;
import com.quasavio.objects.QuasavioTrip;

public class BookTaxiUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/CreateCorpBookingFlit?";

	public BookTaxiUrlCreator(QuasavioTrip obj) {

		// Every value is read from obj and its guest user, so both must be non-null before
		// construction.
		params.put("guestName", obj.getGuestUser().getName());
		params.put("customerId", obj.getGuestUser().getJetPrivilegeNo());
		params.put("mobile", obj.getGuestUser().getMobile());
		params.put("password", obj.getGuestUser().getMobile());
		// The pickup time is rendered by the shared QuasaVioProperties date formatter, so that
		// formatter's pattern decides the text sent.
		params.put("pickupDateTime", QuasaVioProperties.dateFormater.format(obj.getPickupDateTime()));
		// The pickup city is a fixed literal here, whereas ModifyBookingUrlCreator reads it from
		// the trip.
		params.put("pickupCity", "Mumbai");
		params.put("pickupArea", obj.getPickupArea());
		params.put("pickupLatLng", obj.getPickupLatLng());
		params.put("pickupAddress", obj.getPickupLandmark());
		params.put("dropArea", obj.getDropArea());
		params.put("dropAddress", obj.getDropLandmark());
		params.put("dropLatLng", obj.getDropLatLng());
		params.put("NooffcabsRequired", obj.getNooffcabsRequired());
		// trackingMobile and corporatePassword are always sent as empty strings.
		params.put("trackingMobile", "");
		params.put("corporateCode", obj.getGuestUser().getCorporateCode());
		params.put("privilegeNo", obj.getGuestUser().getJetPrivilegeNo());
		params.put("corporatePassword", "");
		
		// Writes the trip's toString to the log at error level on each construction.
		Log.e("BookingTaxi", obj.toString());

	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
