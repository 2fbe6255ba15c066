/*
 * Queries the status of one trip's booking through the Magnet mobile client and passes the driver
 * and cab details to the screen that started the task. Each constructor records one target
 * (booking details, cab locator, parent activity or booking list fragment) and also fills
 * _activity, which the connectivity check, the background guard and the error toast use.
 * doInBackground builds a GetBookingStatusRequest from the trip's booking id and blocks on the
 * returned Call. onPostExecute turns a non-empty driver name into a QuasavioCab and dispatches it.
 * A cancellation in onPreExecute skips onPostExecute, and onCancelled clears the loader instead.
 */
package com.quasavio.nio.asyncTasks;

import android.content.Intent;
import android.os.AsyncTask;

import com.magnet.android.mms.MagnetMobileClient;
import com.magnet.android.mms.async.Call;
import com.privozo.android.BookingDetailsActivity;
import com.privozo.android.CabLocatorActivity;
import com.privozo.android.ErrorScreenActivity;
import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.fragments.BookingListFragment;
import com.quasavio.nio.controller.api.TabCabBooking;
import com.quasavio.nio.controller.api.TabCabBookingFactory;
import com.quasavio.nio.model.beans.BookingStatusResult;
import com.quasavio.nio.model.beans.GetBookingStatusRequest;
import com.quasavio.objects.QuasavioCab;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

public class RefreshBookingAsync extends
		AsyncTask<String, Integer, BookingStatusResult> {

	private ParentActivity _activity;

	private BookingDetailsActivity bookingDetailsActivity;

	private BookingListFragment bookingListFragment;

	private QuasavioTrip taxiGpTrip;

	private CabLocatorActivity cabLocatorActivity;

	/**
	 * Set only by the ParentActivity constructor. It is forwarded unchanged to
	 * _activity.updatedBookedTaxi in the last dispatch branch.
	 */
	private boolean isFromHome;

	private Boolean _showLoader = true;
	
	/**
	 * The booking details and fragment constructors take this from the caller, the cab locator
	 * constructor sets it to false, and the ParentActivity constructor leaves it null. It is
	 * forwarded to getCabNo and to the fragment's updatedBookedTaxi.
	 */
	private Boolean isForDownload;
	
	private String isFromMetod;

	public RefreshBookingAsync(BookingDetailsActivity mybookingDetailsActivity,
			QuasavioTrip quasavioTrip, boolean isUsedOUiThread,Boolean isForDownload,String fromMEthod) {
		bookingDetailsActivity = mybookingDetailsActivity;
		this._showLoader = isUsedOUiThread;
		this._activity = mybookingDetailsActivity;
		this.taxiGpTrip = quasavioTrip;
		this.isForDownload =isForDownload;
		this.isFromMetod=fromMEthod;
	}
	

	public RefreshBookingAsync(CabLocatorActivity cabLocatorActivityFrom,
			QuasavioTrip quasavioTrip, boolean isUsedOUiThread) {
		cabLocatorActivity = cabLocatorActivityFrom;
		this._showLoader = isUsedOUiThread;
		this._activity = cabLocatorActivityFrom;
		this.taxiGpTrip = quasavioTrip;
		this.isForDownload =false;
	}

	public RefreshBookingAsync(ParentActivity activity, QuasavioTrip quasavioTrip,
			Boolean isUsedOUiThread, boolean flag) {
		_activity = activity;
		this.taxiGpTrip = quasavioTrip;
		this._showLoader = isUsedOUiThread;
		// Leaving every specific target null sends onPostExecute to its final ParentActivity
		// branch.
		this.bookingListFragment=null;
		isFromHome=flag;
	}

	public RefreshBookingAsync(BookingListFragment myBookingListFragment,
			QuasavioTrip quasavioTrip, boolean isUsedOUiThread,Boolean isForDownload) {
		bookingListFragment = myBookingListFragment;
		this.taxiGpTrip = quasavioTrip;
		this._showLoader = isUsedOUiThread;
		this._activity = (ParentActivity) bookingListFragment.getActivity();
		this.isForDownload = isForDownload;
	}

	@Override
	protected void onPreExecute() {

		if (_activity != null && !_activity.isFinishing()) {
			if (!Utility.isNetConnectionAvaialble(_activity)) {
				Intent i = new Intent(_activity, ErrorScreenActivity.class);
				// With CLEAR_TOP, an error screen already in the task stack is brought forward and
				// the activities above it are cleared. This task does not finish the caller
				// itself.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				_activity.startActivity(i);

				// Cancelling before the background work runs routes completion to onCancelled, so
				// the caller's screen is not updated.
				cancel(true);
				return;
			} else {
				if (_showLoader) {
				}
			}
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		if (_showLoader) {
			UiUtility.cancelLoader();
		}
		super.onCancelled();
	}

	@Override
	protected BookingStatusResult doInBackground(String... params) {
		
		BookingStatusResult bookingstatusResult;
		
		try {

			
			// Re-checking isFinishing on the worker thread returns null for a screen that closed
			// meanwhile. onPostExecute then shows no toast, because that screen is finishing.
			if (_activity != null && !_activity.isFinishing()) {
				
				
				MagnetMobileClient magnetClient = null;

				magnetClient = MagnetMobileClient
						.getInstance(_activity);

				TabCabBookingFactory controllerFactory = new TabCabBookingFactory(
						magnetClient);
				TabCabBooking api = controllerFactory
						.obtainInstance();

				GetBookingStatusRequest.GetBookingStatusRequestBuilder getBookingStatusRequestBuilder = new GetBookingStatusRequest.GetBookingStatusRequestBuilder();
				getBookingStatusRequestBuilder.bookingNo(taxiGpTrip
						.getBookingId());
				getBookingStatusRequestBuilder.tabcabbookKey("YOUR_TABCAB_BOOK_KEY");
				Call<BookingStatusResult> callObject = api
						.getBookingStatus(
								getBookingStatusRequestBuilder.build(), null);
				// get() blocks this worker thread until the reply arrives. Any exception, from the
				// network or from parsing, is caught below and becomes a null result.
				bookingstatusResult = callObject.get();

					
			} 
			else{
				 bookingstatusResult = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			bookingstatusResult = null;
		}

		return bookingstatusResult;
	}

	@Override
	protected void onPostExecute(BookingStatusResult bookingstatusResult) {
		super.onPostExecute(bookingstatusResult);
		if (!isCancelled()) {
			if (_showLoader) {
			}
			if (_activity != null) {
				if (bookingstatusResult != null) {
					try {
						// Any loader still showing is dismissed before the screen-specific
						// handling. Some branches below show a new one.
						UiUtility.dismissLoader();

						String driverName = bookingstatusResult.getDriverName();
						String driverMobile = bookingstatusResult
								.getDriverMobileNo();
						String cabNo = bookingstatusResult.getCabNo();
						QuasavioCab quasaVioCab = null;

						// An empty driver name leaves quasaVioCab null for every receiver. A null
						// name throws here, and the catch below takes it, so no screen is updated.
						if (!driverName.isEmpty()) {
							quasaVioCab = new QuasavioCab();
							quasaVioCab.setCabNo(cabNo);
							quasaVioCab.setDriverMobileNo(driverMobile);
							quasaVioCab.setDriverName(driverName);

						}
						
						// Dispatch order is CabLocatorActivity, then BookingDetailsActivity, then
						// the booking list (receipt download or e-mail), then the ParentActivity
						// path with isFromHome.
						if (cabLocatorActivity != null) {
							cabLocatorActivity.AssignValues(quasaVioCab);
							UiUtility.showLoader(cabLocatorActivity, false);
							UiUtility.dismissLoader();
						}else if(bookingDetailsActivity != null){
							UiUtility.showLoader(bookingDetailsActivity, false);
							bookingDetailsActivity.getCabNo(
									bookingstatusResult.getBookingStatus(),
									quasaVioCab,taxiGpTrip,isForDownload); 
						} else if (bookingListFragment != null) {
							bookingListFragment.updatedBookedTaxi(bookingstatusResult.getBookingStatus(), quasaVioCab, taxiGpTrip, isForDownload);
						} else {
							UiUtility.showLoader(_activity, false);
							_activity.updatedBookedTaxi(
									bookingstatusResult.getBookingStatus(),
									quasaVioCab,isFromHome);
						}
						

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					// A null result produces the generic error toast, but only while the activity
					// is not finishing.
					if (!_activity.isFinishing()) {
						UiUtility
								.showToastMessageToUser(
										_activity,_activity.getResources().getString(R.string.error_some_error_occured));
					}
				}
			}

		}
	}

}
