/*
 * Builds a feedback submission URL from a user, the feedback text and static values held on
 * FeedbackFragment.
 */
package com.quasavio.nio.urlCreator;

import com.quasavio.fragments.FeedbackFragment;
import com.quasavio.objects.QuasavioUser;

public class FeedbackUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/SendFeedbackWithPlatformFormatted?";
	
	public FeedbackUrlCreator(QuasavioUser obj,String feedback) {
		
		// The platform value is always the literal android.
		params.put("platform", "android");
		// Version, booking id and device id are read from FeedbackFragment's static fields at
		// construction, so they must be set beforehand; reassigning those fields later does not
		// change the values already stored here.
		params.put("version", FeedbackFragment.currentApiVersion);
		params.put("mobile", obj.getMobile());
		params.put("name", obj.getName());
		params.put("email", obj.getEmail());
		params.put("bookingId", FeedbackFragment.feedbackBookingId);
		params.put("comment", feedback);
		params.put("deviceID", FeedbackFragment.IMEI_NO);
		params.put("password", obj.getPassword());
		
	}
	
	private String getBaseURL(){
		return baseURL;
	
	}
	

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
