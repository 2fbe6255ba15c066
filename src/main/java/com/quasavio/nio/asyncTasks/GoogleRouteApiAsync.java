/*
 * Requests a route for the given QuasavioRoute from a Google route web service and builds a new
 * QuasavioRoute from the parsed result: road summary, distance, duration and every step's polyline
 * points. It then asks the booking API for an approximate fare for that distance and stores it in
 * cost. The first constructor delivers the result to an activity together with the cabRoute flag,
 * the second to a callback. doInBackground returns null when the stream is null or any step
 * outside the fare request throws.
 */
package com.quasavio.nio.asyncTasks;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.magnet.android.mms.MagnetMobileClient;
import com.magnet.android.mms.async.Call;
import com.privozo.android.HomeActivity;
import com.privozo.android.ParentActivity;
import com.quasavio.nio.controller.api.TabCabBooking;
import com.quasavio.nio.controller.api.TabCabBookingFactory;
import com.quasavio.nio.model.beans.ApproximatefareResult;
import com.quasavio.nio.model.beans.GetApproximatefareRequest;
import com.quasavio.nio.parser.GoogleRouteApiParser;
import com.quasavio.nio.wsInvoker.GoogleRouteApiWS;
import com.quasavio.objects.TRF_GOOGLE_LEGS;
import com.quasavio.objects.TRF_GOOGLE_ROUTE;
import com.quasavio.objects.TRF_GOOGLE_STEPS;
import com.quasavio.objects.QuasavioRoute;
import com.quasavio.tinterface.IResponseCallback;
import com.quasavio.utility.Utility;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class GoogleRouteApiAsync extends AsyncTask<QuasavioRoute, Integer, QuasavioRoute > {

	private ParentActivity _activity;	
	private IResponseCallback _callback;
	private QuasavioRoute route;
	private boolean flag;
	private HomeActivity _activityTime;
	
	/**
	 * Leaves _callback null, so onPostExecute delivers to the activity.
	 */
	public GoogleRouteApiAsync(ParentActivity activity, boolean cabRoute){
		_activity= activity;
		flag = cabRoute;
	}
	
	/**
	 * Leaves _activity null, so onPostExecute delivers through the callback.
	 */
	public GoogleRouteApiAsync(IResponseCallback callback){
		_callback = callback;
	}
	
	@Override
	protected QuasavioRoute doInBackground(QuasavioRoute... params) {
		
		try{
			route = params[0];
			GoogleRouteApiWS googleRoute = new GoogleRouteApiWS(params[0]);
			InputStream is = googleRoute.invokeWebService();
			JSONObject jObject;
			if(is!=null){
				String jsonText = Utility
						.convertStreamToString(is);

				jObject = new JSONObject(jsonText);
				GoogleRouteApiParser  googleRouteParser = new GoogleRouteApiParser();
				TRF_GOOGLE_ROUTE trfRoute = googleRouteParser.parse(jObject);
				QuasavioRoute finalRoute = new QuasavioRoute();
				if(trfRoute != null){
					// A summary such as "NH48" becomes "via NH48".
					finalRoute.via_road = "via " + trfRoute.summary;
						TRF_GOOGLE_LEGS trfLegs = new TRF_GOOGLE_LEGS();
						trfLegs.distance = trfRoute.legs.distance;
						trfLegs.duration = trfRoute.legs.duration;
						
						finalRoute.time_to_travel = trfLegs.duration;
						finalRoute.route_distance = trfLegs.distance;				
						trfLegs.steps = trfRoute.legs.steps;
									
						// One scratch steps object is reused; each step's points are appended in
						// order, so way_points is the concatenation of all step polylines along
						// the leg.
						TRF_GOOGLE_STEPS steps = new TRF_GOOGLE_STEPS();
						ArrayList<LatLng> waypointlatlng = new ArrayList<LatLng>();
						finalRoute.way_points = waypointlatlng;
						int size = trfLegs.steps.size();
						for (int i = 0; i < size; i++) {
							steps.polylinePoints = trfLegs.steps.get(i).polylinePoints;
							waypointlatlng.addAll(steps.polylinePoints);
						}
				}
							
	            MagnetMobileClient magnetClient = MagnetMobileClient.getInstance(_activity);
	            TabCabBookingFactory controllerFactory = new TabCabBookingFactory(magnetClient);
	            TabCabBooking api = controllerFactory.obtainInstance();
	            
	            GetApproximatefareRequest.GetApproximatefareRequestBuilder getApproximatefareRequestBuilder = new GetApproximatefareRequest.GetApproximatefareRequestBuilder();
	            // Distance text such as "12.4 km" is sent as "12.4"; text without "km", for
	            // example "850 m", is sent as "1".
	            if(finalRoute.getRoute_distance().contains("km"))
	            	getApproximatefareRequestBuilder.kM(finalRoute.getRoute_distance().replace(" km", ""));
	            else
	            	getApproximatefareRequestBuilder.kM("1");
	            
	            getApproximatefareRequestBuilder.carType("1");
	            // The pickup date is the device's current time in the form year-month-day
	            // hour:minute:second.
	            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    		String formattedDate = dateFormat.format(Calendar.getInstance().getTime());
	            getApproximatefareRequestBuilder.pickupdate(formattedDate);
				getApproximatefareRequestBuilder.tabcabbookKey("YOUR_TABCAB_BOOK_KEY");
	            // This inner try keeps a fare failure from discarding the route: cost stays unset
	            // and the route is still returned.
	            try{
	            // get() takes the call's result here on the background thread, before
	            // onPostExecute runs.
	            Call<ApproximatefareResult> approximatefareResultCall = api.getApproximatefare(getApproximatefareRequestBuilder.build(), null);
				
	            finalRoute.cost = approximatefareResultCall.get().getApproxFare();			
	            }
	            catch (Exception e) {
	            	e.printStackTrace();
	            }
				
				return finalRoute;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		} 
		return null;
	}

	@Override
	protected void onPostExecute(QuasavioRoute route) {
		// The activity is checked first; each constructor sets only one of the two receivers.
		if(_activity != null){
			_activity.googleRouteResult(route, flag);
		} else if (_callback != null) {
			_callback.ResponseReceived(route);
		}
	}		
	
	
}
