/*
 * Fetches a trip receipt from a web service in the background and hands the parsed result to
 * whichever screen created the task. Each constructor stores one target (a booking details
 * activity, a parent activity or a booking list fragment) with the trip and a loader flag.
 * onPreExecute checks connectivity and shows the loader, doInBackground calls ReceiptWSInvoker and
 * returns the raw response text, and onPostExecute parses that JSON into a new TripReceipt and
 * routes it to the stored target. A reply carrying InfoMsg instead of receipt fields is shown to
 * the user as a toast.
 */
package com.quasavio.nio.asyncTasks;

import android.content.Intent;
import android.os.AsyncTask;

import com.privozo.android.BookingDetailsActivity;
import com.privozo.android.ErrorScreenActivity;
import com.privozo.android.ParentActivity;
import com.quasavio.application.logger.Log;
import com.quasavio.fragments.BookingListFragment;
import com.quasavio.nio.wsInvoker.ReceiptWSInvoker;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.objects.TripReceipt;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptAsync extends AsyncTask<String, Integer, String> {

	private BookingDetailsActivity _bookingActivity1;

	/**
	 * Set only by the two BookingDetailsActivity constructors, which leave _activity null. When
	 * set, it takes priority over _activity both for delivering the receipt and for the info
	 * toast.
	 */
	private BookingDetailsActivity _bookingActivity;

	private ParentActivity _activity;

	private BookingListFragment _fragment;

	private QuasavioTrip quasaVioTrip;

	private TripReceipt tripReceipt;

	private Boolean _showLoader = true;

	/**
	 * Only the five-argument constructor sets this. When it is true, a booking activity receives
	 * the receipt through tripReceiptDetailsPdf instead of tripReceiptDetails.
	 */
	private boolean _fromPage = false;

	private boolean showTostIfNotInfomsg = false;

	public ReceiptAsync(BookingDetailsActivity activity,
			QuasavioTrip quasavioTrip, TripReceipt TripReceipt,
			Boolean isUsedOUiThread) {
		_bookingActivity = activity;
		this.quasaVioTrip = quasavioTrip;
		this.tripReceipt = TripReceipt;
		this._showLoader = isUsedOUiThread;
	}

	public ReceiptAsync(BookingDetailsActivity myactivity,
			QuasavioTrip quasavioTrip, TripReceipt TripReceipt,
			Boolean isUsedOUiThread, boolean isFromPage) {
		_bookingActivity = myactivity;
		this.quasaVioTrip = quasavioTrip;
		this.tripReceipt = TripReceipt;
		this._showLoader = isUsedOUiThread;
		_fromPage = isFromPage;
	}

	public ReceiptAsync(ParentActivity activity, QuasavioTrip quasavioTrip,
			TripReceipt TripReceipt, Boolean isUsedOUiThread) {
		_activity = activity;
		this.quasaVioTrip = quasavioTrip;
		this.tripReceipt = TripReceipt;
		this._showLoader = isUsedOUiThread;
	}

	public ReceiptAsync(BookingListFragment myBookingListFragment,
			QuasavioTrip quasavioTrip, TripReceipt TripReceipt,
			Boolean isUsedOUiThread) {
		_fragment = myBookingListFragment;
		this.quasaVioTrip = quasavioTrip;
		this.tripReceipt = TripReceipt;
		this._showLoader = isUsedOUiThread;
		// The host activity is cast to ParentActivity so onPreExecute can check connectivity and
		// show the loader against it. If the fragment is not attached, getActivity() yields null
		// and those pre-execute steps are skipped.
		_activity = (ParentActivity) _fragment.getActivity();
	}

	@Override
	protected void onPreExecute() {
		// This block runs only when _activity is set, so tasks built with a BookingDetailsActivity
		// skip both the connectivity check and the loader.
		if (_activity != null && !_activity.isFinishing()) {
			if (!Utility.isNetConnectionAvaialble(_activity)) {
				Intent i = new Intent(_activity, ErrorScreenActivity.class);
				_activity.startActivity(i);
				_activity.finish();
				// Cancelling here means AsyncTask calls onCancelled rather than onPostExecute, so
				// no receipt handling follows the redirect to the error screen.
				cancel(true);
				return;
			} else {
				if (_showLoader) {

					
					UiUtility.showLoader(_activity, false);
				}
			}
		}
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String s = null;
		try {
			// The web service call receives only the trip. Any exception leaves s null, and
			// onPostExecute treats null as nothing to show.
			if (_activity != null || _bookingActivity != null) {
				ReceiptWSInvoker invoker = new ReceiptWSInvoker(quasaVioTrip);
				InputStream stream = invoker.invokeWebService();
				s = Utility.convertStreamToString(stream);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return s;
	}

	@Override
	protected void onPostExecute(String s) {
		super.onPostExecute(s);
		// The loader is cancelled whenever _showLoader is set, whether or not onPreExecute showed
		// one.
		if (_showLoader) {
			UiUtility.cancelLoader();
		}
		try {
			if (s != null) {
				JSONObject jObj = new JSONObject(s);
				// The presence of DistanceTraveled marks a receipt. Each getString below throws
				// JSONException for a missing key; the outer catch takes it, so a reply missing
				// any field reaches no screen.
				if (jObj.has("DistanceTraveled")) {
					String distance = jObj.getString("DistanceTraveled");
					String extraAmt = jObj.getString("ExtrasAmount");

					String waitingTime = jObj.getString("WaitingTime");
					String netAmt = jObj.getString("NetAmount");

					String shiftNo = jObj.getString("ShiftNo");
					String totalFare = jObj.getString("TotalFare");
					String tripEndDate = jObj.getString("TripEndDate");
					String tripEndTime = jObj.getString("TripEndTime");
					String tripStartDate = jObj.getString("TripStartDate");
					String tripStartTime = jObj.getString("TripStartTime");
					String waitingFare = jObj.getString("WaitingFare");
					String distanceLstToCt = jObj
							.getString("DistanceLstToCt");
					
					String discountPercentage = jObj.getString("DiscountPercentage");
					String discount = jObj.getString("DiscountAmt");
					String serviceTax = jObj.getString("ServiceTaxAmt");
					String serviceTaxPecentage = jObj.getString("ServiceTaxPercentage");

					Log.i("Trip Receipt ", "distance: " + distance + " "
							+ "extraAmt: " + extraAmt + " " + "waitingTime: "
							+ waitingTime + " " + "netAmt: " + netAmt + " "
							+ "shiftNo: " + shiftNo + " " + "totalFare:"
							+ totalFare + " " + "tripEndDate: " + tripEndDate
							+ " " + "tripEndTime: " + tripEndTime + " "
							+ "tripStartDate: " + tripStartDate + " "
							+ "tripStartTime: " + tripStartTime + " "
							+ "waitingFare: " + waitingFare + " "
							+ "distanceLstToCt: " + distanceLstToCt);
					// A fresh TripReceipt replaces the one passed to the constructor.
					// ExtrasAmount, WaitingTime, ShiftNo, WaitingFare and DistanceLstToCt are read
					// and logged but are not copied into it.
					tripReceipt = new TripReceipt();
					tripReceipt.setDistance(distance);
					tripReceipt.setNetAmt(netAmt);
					tripReceipt.setTotalFare(totalFare);
					tripReceipt.setTripEndDate(tripEndDate);
					tripReceipt.setTripEndTime(tripEndTime);
					tripReceipt.setTripStartDate(tripStartDate);
					tripReceipt.setTripStartTime(tripStartTime);
					
					tripReceipt.setDiscount(discount);
					tripReceipt.setDiscountPercentage(discountPercentage);
					tripReceipt.setServiceTax(serviceTax);
					tripReceipt.setServiceTaxPercentage(serviceTaxPecentage);	
					

					// Routing order: the fragment first, which also receives the trip. Next comes
					// the booking activity, which uses the PDF or detail variant according to
					// _fromPage. The parent activity is last.
					if (_fragment == null) {
						
						if(_bookingActivity ==null){
							_activity.tripReceiptDetails(tripReceipt);
						}else{
							if(_fromPage){
								_bookingActivity.tripReceiptDetailsPdf(tripReceipt);
								
							}else{
								_bookingActivity.tripReceiptDetails(tripReceipt);
							}
					}
						
					} else {
						_fragment.tripReceiptDetails(tripReceipt, quasaVioTrip);
					}

				} else if (jObj.has("InfoMsg")) {
					
					Log.i("InfoMsg", jObj.getString("InfoMsg"));
					UiUtility.showToastMessageToUser(_bookingActivity != null ? _bookingActivity : _activity,jObj.getString("InfoMsg"));

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
