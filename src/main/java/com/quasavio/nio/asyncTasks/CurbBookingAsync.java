/*
 * Creates a curb booking for a CurbbookingActivity through the TabCab booking service. execute
 * takes the customer mobile number, the drop area and the vehicle registration number, in that
 * order. The pickup time is set five minutes ahead. When the status contains "Booking Done
 * Successfully", onPostExecute toasts the booking number and calls bookingdone. Otherwise it
 * toasts the trimmed server status or the generic error.
 */
package com.quasavio.nio.asyncTasks;

import android.os.AsyncTask;

import com.magnet.android.mms.MagnetMobileClient;
import com.magnet.android.mms.async.Call;
import com.privozo.android.CurbbookingActivity;
import com.privozo.android.R;
import com.quasavio.nio.controller.api.TabCabBooking;
import com.quasavio.nio.controller.api.TabCabBookingFactory;
import com.quasavio.nio.model.beans.CreateNewBookingRequest;
import com.quasavio.nio.model.beans.CreateNewBookingResult;
import com.quasavio.utility.UiUtility;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CurbBookingAsync extends AsyncTask<String, Integer, CreateNewBookingResult>
{
	CurbbookingActivity curbbookingActivity;
	
	public CurbBookingAsync(CurbbookingActivity activity)
	{
		curbbookingActivity = activity;
	}
	@Override
	protected void onPreExecute()
	{
		// The loader is shown without any connectivity check, so a network failure appears later
		// as a null result.
		UiUtility.showLoader(curbbookingActivity, false);
		super.onPreExecute();
	}

	@Override
	protected CreateNewBookingResult doInBackground(String... strings)
	{
		CreateNewBookingResult result = null;
		try
		{
			CreateNewBookingRequest.CreateNewBookingRequestBuilder  createNewBookingRequestBuilder= null;  
			Call<CreateNewBookingResult> createNewBookingRequestCall    = null; 
			MagnetMobileClient magnetClient       = null;
	        TabCabBookingFactory    controllerFactory      = null;
	        TabCabBooking api=null;
	        createNewBookingRequestBuilder = new CreateNewBookingRequest.CreateNewBookingRequestBuilder();

			// Reading strings[0] to strings[2] needs at least three arguments. Fewer throws, and
			// the result becomes null.
			createNewBookingRequestBuilder.customerMobileNo(strings[0]);
			createNewBookingRequestBuilder.dropArea(strings[1]);
			
			// Pickup time is five minutes from now
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MINUTE, 5);
			 // The pattern uses 24-hour HH in the device's default time zone. A run at 23:57:10
			 // gives a pickup stamped 00:02:10 on the next day, since Calendar.add carries into
			 // the date.
			 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			 String formattedDate = sdf.format(cal.getTime());
			createNewBookingRequestBuilder.pickUpTime(formattedDate);
			createNewBookingRequestBuilder.registrationNo(strings[2]);
			createNewBookingRequestBuilder.tabcabbookKey("YOUR_TABCAB_BOOK_KEY");
			
			 magnetClient      = MagnetMobileClient.getInstance(curbbookingActivity);
	         controllerFactory    = new TabCabBookingFactory(magnetClient);
	         api           = controllerFactory.obtainInstance();
			
	        createNewBookingRequestCall = api.createNewBooking(createNewBookingRequestBuilder.build(), null);
	        // get() blocks this background thread until the service answers; any failure becomes
	        // null.
	        result = createNewBookingRequestCall.get();
	
		}
		catch(Exception ex)
		{
			result = null;
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(CreateNewBookingResult createNewBookingResult)
	{
		super.onPostExecute(createNewBookingResult);

		// The loader is hidden whatever the result.
		UiUtility.cancelLoader();
		
		// A null result means the request, the argument reading or get() failed.
		if(createNewBookingResult == null)
		{
			UiUtility.showToastMessageToUser(curbbookingActivity, curbbookingActivity.getResources().getString(
					R.string.error_some_error_occured));
		}
		
		else if(createNewBookingResult.getStatus().contains("Booking Done Successfully"))
		{
			UiUtility.showToastMessageToUser(curbbookingActivity, "Booking request confirmed,"+ "BookingId:" +createNewBookingResult.getBookingNo());
		   	curbbookingActivity.bookingdone();
		}
		else
		{
			// The greedy ".*," removes everything up to the last comma. "Failed,Vehicle busy"
			// becomes "Vehicle busy" and "A,B,C" becomes "C". A status with no comma is shown
			// whole.
			UiUtility.showToastMessageToUser(curbbookingActivity, createNewBookingResult.getStatus().replaceAll(".*,", ""));
		}
		
	}
	

}
