/*
 * Serializable result of fetching bookings, with a success flag, a message and the list of trips.
 */
package com.quasavio.nio.parserObj;

import com.quasavio.objects.QuasavioTrip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetAllBookingParserObj implements Serializable{

	private static final long serialVersionUID = 1L;
	public boolean isSuccess;
	public String msg;
	public List<QuasavioTrip> trip;
	
	public GetAllBookingParserObj() {
		
		// The list starts empty rather than null, so callers can add trips without a null check.
		trip = new ArrayList<QuasavioTrip>();
	}
	
}
