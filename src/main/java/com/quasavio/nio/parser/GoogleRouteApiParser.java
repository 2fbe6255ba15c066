/*
 * Builds a TRF_GOOGLE_ROUTE from a directions-style JSON object: each route gives a summary and,
 * from its first leg, distance and duration text plus a list of steps. Each step carries its
 * decoded polyline points, distance and duration text, tag-stripped instruction, travel mode and
 * start and end coordinates. decodePoly turns each step's encoded polyline string into LatLng
 * points.
 */
package com.quasavio.nio.parser;

import com.google.android.gms.maps.model.LatLng;
import com.quasavio.objects.TRF_GOOGLE_LEGS;
import com.quasavio.objects.TRF_GOOGLE_ROUTE;
import com.quasavio.objects.TRF_GOOGLE_STEPS;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleRouteApiParser {
	
	/**
	 * Every route is parsed but each one overwrites the result, so only the last route is
	 * returned; an empty "routes" array returns the initial empty object, and any exception
	 * returns null.
	 */
	public TRF_GOOGLE_ROUTE parse(JSONObject jObject){
		
		TRF_GOOGLE_ROUTE routes = new TRF_GOOGLE_ROUTE();
		JSONArray jRoutes = null;
		JSONArray jLegs = null;
		JSONArray jSteps = null;
		try {			

			jRoutes = jObject.getJSONArray("routes");

			/** Traversing all routes */
			for(int i=0;i<jRoutes.length();i++){		
				TRF_GOOGLE_ROUTE trf_GOOGLE_ROUTE = new TRF_GOOGLE_ROUTE();
				jLegs = ( (JSONObject)jRoutes.get(i)).getJSONArray("legs");
				JSONObject jsummary =  ( (JSONObject)jRoutes.get(i));
				String summary = jsummary.getString("summary");
				trf_GOOGLE_ROUTE.summary = summary;
				// Only the leg at index 0 is read; a route with no legs keeps its legs field
				// unset.
				if(jLegs.length()>0){
					TRF_GOOGLE_LEGS legs = new TRF_GOOGLE_LEGS();
					int j=0;
					JSONObject jDistance = ( (JSONObject)jLegs.get(j)).getJSONObject("distance");
					JSONObject jDuration = ( (JSONObject)jLegs.get(j)).getJSONObject("duration");
					legs.distance = jDistance.getString("text");
					legs.duration = jDuration.getString("text");
					List<TRF_GOOGLE_STEPS> google_STEPSs = new ArrayList<TRF_GOOGLE_STEPS>();
					jSteps = ( (JSONObject)jLegs.get(j)).getJSONArray("steps");
					for(int k=0;k<jSteps.length();k++){
						TRF_GOOGLE_STEPS gStepRow = new TRF_GOOGLE_STEPS();
						// The casts require "polyline" to be an object and "points" a string;
						// otherwise the exception is caught below and the result is null.
						String polyline = (String)((JSONObject)((JSONObject)jSteps.get(k)).get("polyline")).get("points");
						List<LatLng> list = decodePoly(polyline);

						JSONObject jStepsDistance = ( (JSONObject)jSteps.get(k)).getJSONObject("distance");
						JSONObject jStepsDuration = ( (JSONObject)jSteps.get(k)).getJSONObject("duration");
						// Tags are stripped and &nbsp; becomes a space, e.g. "Turn <b>left</b>"
						// becomes "Turn left".
						String html_instructions = ( (JSONObject)jSteps.get(k)).getString("html_instructions").replaceAll("<(.*?)*>", "").replace("&nbsp;", " ");
						String tMode = ( (JSONObject)jSteps.get(k)).getString("travel_mode");
						JSONObject start_loc = ( (JSONObject)jSteps.get(k)).getJSONObject("start_location");
						JSONObject end_loc = ( (JSONObject)jSteps.get(k)).getJSONObject("end_location");

						gStepRow.polylinePoints = list;
						gStepRow.stepsDistance = jStepsDistance.getString("text");
						gStepRow.stepsDuration = jStepsDuration.getString("text");
						gStepRow.htmlInstruction = html_instructions;
						gStepRow.TravelMode = tMode;
						gStepRow.stepsStartLocation = new LatLng(start_loc.getDouble("lat"),start_loc.getDouble("lng"));
						gStepRow.stepsEndLocation = new LatLng(end_loc.getDouble("lat"),end_loc.getDouble("lng"));

						google_STEPSs.add(gStepRow);
					}
					legs.steps = google_STEPSs;
					trf_GOOGLE_ROUTE.legs = legs;
				}	
				routes = trf_GOOGLE_ROUTE;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			routes = null;
		}catch (Exception e){
			e.printStackTrace();
			routes = null;
		}
		return routes;
	}
	
	/**
	 * Each point is stored as a delta from the previous one, written as 5-bit chunks with 63 added
	 * to each character; deltas are summed into running lat and lng totals.
	 */
	private List<LatLng> decodePoly(String encoded) {
		List<LatLng> poly = new ArrayList<LatLng>();
		int index = 0, len = encoded.length();
		int lat = 0, lng = 0;
		// Points come in lat/lng pairs; a string ending mid-pair makes charAt throw, which parse
		// catches and turns into a null route.
		while (index < len) {
			int b, shift = 0, result = 0;
			do {
				// After subtracting 63 the low five bits are data, placed at increasing shifts; a
				// value of 32 or more means another chunk follows, e.g. 33 adds 1 and continues
				// while 1 adds 1 and stops.
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			// The low bit is the sign: result 3 gives ~1 = -2, result 4 gives 2.
			int dlat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
			lat += dlat;
			shift = 0;
			result = 0;
			do {
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			int dlng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
			lng += dlng;

			// Totals are in units of 1e-5 degrees, so a running lat of 3850000 becomes 38.5.
			LatLng p = new LatLng((((double) lat / 1E5)),
					(((double) lng / 1E5)));
			poly.add(p);
		}
		return poly;

	}
}
