/*
 * Turns a bookings reply into QuasavioTrip objects and wraps a list of trips into a
 * GetAllBookingParserObj. parse reads the "data" array and parseData wraps the list it is given,
 * so the output of parse can be passed to parseData.
 */
package com.quasavio.nio.parser;

import android.annotation.SuppressLint;

import com.quasavio.nio.parserObj.GetAllBookingParserObj;
import com.quasavio.objects.QuasavioTrip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class will parser the all booking Details and put into the
 * GetAllBookingParserObj
 *
 */
public class GetAllBookingsParser {
	
	GetAllBookingParserObj parserObj = null;
	

	public GetAllBookingsParser() {
		
	}
	/**
	 * The given list reference is stored as is in a new object, which also replaces the field.
	 */
	public GetAllBookingParserObj parseData(List<QuasavioTrip> data){
		parserObj = new GetAllBookingParserObj();
		parserObj.trip = data;
		return parserObj;
	}
	
	@SuppressLint("SimpleDateFormat")
	public List<QuasavioTrip> parse(String data) {
		List<QuasavioTrip> trips = new ArrayList<QuasavioTrip>();
		try {
			
			JSONObject jsonObj = new JSONObject(data);
			
			JSONArray bookings = jsonObj.getJSONArray("data");
		
			for (int i = 0; i < bookings.length(); i++) {
				QuasavioTrip trip = new QuasavioTrip();
				// Every key is required; a missing one throws and ends the whole parse.
				int count = ((JSONObject) bookings.get(i)).getInt("Id");
				String bookingId = ((JSONObject) bookings.get(i)).getString("BookingNo");
				String status = ((JSONObject) bookings.get(i)).getString("BookingStatus");
				String pickupTime = ((JSONObject) bookings.get(i)).getString("pickUpDateTimeField");
				String pickup = ((JSONObject) bookings.get(i)).getString("pickUpArea");
				String drop = ((JSONObject) bookings.get(i)).getString("dropArea");
				String serverTime = ((JSONObject)bookings.get(i)).getString("ServerTime");
				// Coordinates are joined as text, e.g. "12.9" and "77.6" give "12.9,77.6".
				String pickuplatlong = ((JSONObject)bookings.get(i)).getString("Pickuplat") + "," + ((JSONObject)bookings.get(i)).getString("Pickuplng");
				String droplatlong = ((JSONObject)bookings.get(i)).getString("DropLat") + "," + ((JSONObject)bookings.get(i)).getString("Droplng");
				String pickupaddress = ((JSONObject)bookings.get(i)).getString("pickUpAddress");
				// The hh field is a 12-hour clock paired with the a marker, so "02:30:00 PM"
				// parses as 14:30; the US locale fixes the AM/PM words.
				SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
				Date date = new Date();
				date = dateFormat.parse(pickupTime);
				
				trip.setCount(count);
				trip.setTripStatus(status);
				trip.setBookingId(bookingId);
				trip.setPickupDateTime(date);
				trip.setPickupArea(pickup);
				trip.setDropArea(drop);
				trip.setServerTime(serverTime);
				// Landmarks are set to empty strings, not read from the reply.
				trip.setPickupLandmark("");
				trip.setDropLandmark("");
				trip.setPickupLatLng(pickuplatlong);
				trip.setDropLatLng(droplatlong);
				trip.setPickupAddress(pickupaddress);
				trips.add(trip);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as an unparseable date or missing key, drops the trips gathered so
			// far and returns null; an empty "data" array gives an empty list.
			trips = null;
		}
		return trips;
	}
}
