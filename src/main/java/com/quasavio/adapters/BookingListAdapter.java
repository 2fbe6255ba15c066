/*
 * Binds a list of trips to booking-list rows. A tapped row opens a menu of trip actions. getView
 * reuses rows through a view holder and formats the pickup time. It turns the trip status code
 * into a label, colour and icon, then marks the row "Expired" when the server time is more than 24
 * whole hours past pickup. The menu icon opens a dialog whose entries depend on the exact status.
 * Those entries lead to the private helpers for sharing, cancelling, modifying, the survey page
 * and manual wallet pay. Receipt and cancel actions go to the shared list fragment. Each
 * constructor takes one kind of hosting fragment, which must already be attached.
 */
package com.quasavio.adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.citrus.sample.WebPage;
import com.privozo.android.HomeActivity;
import com.privozo.android.MyBookingActivity;
import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.analytics.QUASAVIOAnalytics;
import com.quasavio.fragments.BookingLIstCompleted;
import com.quasavio.fragments.BookingListFragment;
import com.quasavio.fragments.BookingListUpcoming;
import com.quasavio.fragments.ManualPaymentFragment;
import com.quasavio.fragments.ManualWalletPayDialogFragment;
import com.quasavio.nio.asyncTasks.CancelTaxiBookingAsyn;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.utility.UiUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * BookingListAdapter for BookingList view using listview
 */

public class BookingListAdapter extends ArrayAdapter<QuasavioTrip>{

	/**
	 * Holds the row's views, looked up once when the row is inflated and kept in the row's tag.
	 * Recycled rows then skip findViewById.
	 */
	static class CustomHolder{

		TextView distance_TV;
		TextView pickUp_TV;
		TextView drop_TV;
		TextView status_TV;
		TextView date_TV;	
		ImageView menu_IV;
		ImageView status_img;

	}

	/**
	 * Only one of the four fragment fields below is set, by whichever constructor ran, and the
	 * others stay null, except myBookingListFragment: the menu actions (cancel, receipt) go to it,
	 * so the Upcoming and Completed adapters take the list tab of their MyBookingActivity.
	 */
	ParentActivity activity;
	/**
	 * Row layout passed to each inflation. It must contain every id that getView looks up.
	 */
	int layoutResourceId;
	BookingListFragment myBookingListFragment;
	BookingListUpcoming bookingListUpcoming;
	ManualPaymentFragment manualPaymentFragment;
	BookingLIstCompleted bookingLIstCompleted;

	/**
	 * The same list object is handed to the ArrayAdapter superclass as its backing list. Appending
	 * to it in refill therefore changes what the list shows.
	 */
	List<QuasavioTrip> quasavioTrips = null;
	Fragment fragment = null;
	/**
	 * The dialog switches below act on the index of the tapped entry, not its text. Reordering any
	 * of these arrays changes which action each label runs; for example, index 3 here is what
	 * reaches modifyBookingDetails.
	 */
	String[] items = new String[]{"Share", "Cancel", "Provide feedback", "Modify"};
	String[] items_completed_booking = new String[]{"Share Trip details", 
			"Provide feedback", "Download Receipt", "Email Receipt", "Trip Survey", "Manual Wallet Pay"};
	String[] items_cancelled = new String[]{"Share", "Provide feedback"};	
	String[] items_awarded = new String[]{"Share", "Cancel", "Provide feedback"};
	String[] items_started = new String[]{"Share Trip details", "Provide feedback"};

	public BookingListAdapter(BookingLIstCompleted _bookingLIstCompleted, int layoutResourceId, List<QuasavioTrip> quasavioTrips) {

		// The fragment's activity becomes both the adapter context and the ParentActivity
		// reference. The fragment must be attached, and its host must be a MyBookingActivity for
		// the cast two lines below.
		super(_bookingLIstCompleted.getActivity(), layoutResourceId, quasavioTrips);
		this.bookingLIstCompleted  = _bookingLIstCompleted;
		this.activity=(ParentActivity) _bookingLIstCompleted.getActivity();
		this.myBookingListFragment = ((MyBookingActivity) activity).listFragment;
		this.layoutResourceId = layoutResourceId;
		this.quasavioTrips = quasavioTrips;

	}

	public BookingListAdapter(BookingListFragment _bookingListFragment, int layoutResourceId, List<QuasavioTrip> quasavioTrips) {

		super(_bookingListFragment.getActivity(), layoutResourceId, quasavioTrips);
		// For the list fragment itself, the menu actions go straight back to the fragment that
		// built the adapter.
		this.myBookingListFragment=_bookingListFragment;
		this.activity=(ParentActivity) myBookingListFragment.getActivity();
		this.layoutResourceId = layoutResourceId;
		this.quasavioTrips = quasavioTrips;

	}

	public BookingListAdapter(BookingListUpcoming _bookingListUpcoming, int layoutResourceId, List<QuasavioTrip> quasavioTrips) {

		super(_bookingListUpcoming.getActivity(), layoutResourceId, quasavioTrips);
		this.bookingListUpcoming=_bookingListUpcoming;
		this.activity=(ParentActivity) bookingListUpcoming.getActivity();
		this.myBookingListFragment = ((MyBookingActivity) activity).listFragment;
		this.layoutResourceId = layoutResourceId;
		this.quasavioTrips = quasavioTrips;

	}

	public BookingListAdapter(ManualPaymentFragment manualPaymentFragment,
			int layoutResourceId, List<QuasavioTrip> quasavioTrips) {
		super(manualPaymentFragment.getActivity(), layoutResourceId, quasavioTrips);
		this.manualPaymentFragment=manualPaymentFragment;
		this.activity=(ParentActivity) manualPaymentFragment.getActivity();
		this.layoutResourceId = layoutResourceId;
		this.quasavioTrips = quasavioTrips;
	}

	/**
	 * Appends rather than replaces, and duplicates are kept. A list of 10 trips refilled with 5
	 * shows 15 rows. The backing list must accept addAll.
	 */
	public void refill(List<QuasavioTrip> events)
	{
		this.quasavioTrips.addAll(events);
		notifyDataSetChanged();
	}


	@Override
	@SuppressLint("SimpleDateFormat")
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Android passes back a previously returned row in convertView when one scrolls off
		// screen. In that case only the holder lookup is needed.
		View row = convertView;
		CustomHolder holder = null;

		if(row == null)
		{
			LayoutInflater inflater = activity.getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new CustomHolder();

			holder.date_TV=(TextView)row.findViewById(R.id.date_TV);

			holder.pickUp_TV=(TextView)row.findViewById(R.id.pickUp_list_TV);

			holder.drop_TV=(TextView)row.findViewById(R.id.drop_list_TV);

			holder.status_TV=(TextView)row.findViewById(R.id.pickUp_status_TV);

			holder.menu_IV=(ImageView)row.findViewById(R.id.menu_IV);

			holder.status_img = (ImageView) row.findViewById(R.id.status_img);			

			row.setTag(holder);

		}
		else
		{
			holder = (CustomHolder)row.getTag();
		}

		// 12-hour pattern with an AM/PM marker, used to show the pickup time. The server time is
		// parsed month first, as the server sends it, with its AM/PM marker in English.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
		// Starts as the device's current time. If the server time cannot be parsed, the expiry
		// check below measures from the device clock instead.
		Date serverDate = new Date();
		try {
			serverDate = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).parse(quasavioTrips.get(position).getServerTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The same pickup Date is used for display and for the hour difference.
		Date pickupdate = quasavioTrips.get(position).getPickupDateTime();
		holder.date_TV.setText(dateFormat.format(pickupdate));

		holder.pickUp_TV.setText(getContext().getResources().getString(R.string.From)+quasavioTrips.get(position).getPickupArea()+" ");

		holder.drop_TV.setText(getContext().getResources().getString(R.string.To)+quasavioTrips.get(position).getDropArea());

		// Integer division drops the partial hour. A gap of 26h30m gives 26, while 24h59m gives
		// 24, so a row needs at least 25 whole hours to count as over 24. Pickups still in the
		// future give a negative value.
		long diffHours = (serverDate.getTime()-pickupdate.getTime()) / (60 * 60 * 1000);
		
		// The labels here compare status codes ignoring case, while the menu branches below
		// compare them exactly. "REACH" also shares the "Cab Waiting" label with "ASIGN" but gets
		// the pending menu.
		if (quasavioTrips.get(position).getTripStatus().equalsIgnoreCase("PXCNL")||
				quasavioTrips.get(position).getTripStatus().equalsIgnoreCase("Job has been cancelled.")) {
			holder.status_TV.setText("Cancelled");
			holder.status_TV.setBackgroundColor(activity.getResources().getColor(R.color.color_booking_cancelled));
			holder.status_img.setImageResource(R.drawable.ic_booking_cancel);
		}
		else if (quasavioTrips.get(position).getTripStatus().equalsIgnoreCase("TRIPE")
				) {
			holder.status_TV.setText("Completed");
			holder.status_TV.setBackgroundColor(activity.getResources().getColor(R.color.color_booking_completed));
			holder.status_img.setImageResource(R.drawable.ic_booking_completed);
		} 
		else if (quasavioTrips.get(position).getTripStatus().equalsIgnoreCase("TRIPS")) {
			holder.status_TV.setText("Trip Started");
			holder.status_TV.setBackgroundColor(activity.getResources().getColor(R.color.color_booking_completed));
			holder.status_img.setImageResource(R.drawable.ic_booking_upcoming);
		}
		else if (quasavioTrips.get(position).getTripStatus().equalsIgnoreCase("REACH")||
				quasavioTrips.get(position).getTripStatus().equalsIgnoreCase("ASIGN")) {
			holder.status_TV.setText("Cab Waiting");
			holder.status_TV.setBackgroundColor(activity.getResources().getColor(R.color.color_booking_completed));
			holder.status_img.setImageResource(R.drawable.ic_booking_upcoming);
		}
		else{
			holder.status_TV.setText("Pending");
			holder.status_TV.setBackgroundColor(activity.getResources().getColor(R.color.color_booking_pending));
			holder.status_img.setImageResource(R.drawable.ic_booking_upcoming);
		}
		
		// Bookings not completed or cancelled more than a day after pickup are shown as expired
		if (!quasavioTrips.get(position).getTripStatus().equalsIgnoreCase("TRIPE")&&
				!quasavioTrips.get(position).getTripStatus().equalsIgnoreCase("PXCNL")&&
				!quasavioTrips.get(position).getTripStatus().equalsIgnoreCase("Job has been cancelled.")&&diffHours>24){
			holder.status_TV.setText("Expired");
			holder.status_TV.setBackgroundColor(activity.getResources().getColor(R.color.color_grey_light));
		}
		
		// A new listener is set on every bind and replaces the one from the row's earlier use.
		// This keeps the captured position matching the trip now shown.
		holder.menu_IV.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {


				AlertDialog.Builder builder = new AlertDialog.Builder(activity);

				// The menu is picked by exact status. "TRIPE" gets the completed actions, and the
				// two receipt actions go to myBookingListFragment with the row position.
				if (quasavioTrips.get(position).getTripStatus().equals("TRIPE")) {

					ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity,
							android.R.layout.simple_list_item_1, items_completed_booking);

					builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {    

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								shareTripDetails(quasavioTrips.get(position));
								break;
							case 2:
								myBookingListFragment.downloadReceipt(quasavioTrips.get(position), position, true);
								break;
							case 3:
								myBookingListFragment.EmailReceipt(quasavioTrips.get(position),position, false);
								break;
							case 4:
								tripSurvey();
								break;
							case 5:
								manualWalletPay(quasavioTrips.get(position).getBookingId());
								break;
							default:
								break;
							}

						}
					});

				}
				else if (quasavioTrips.get(position).getTripStatus().equals("TRIPS")) {

					ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity,
							android.R.layout.simple_list_item_1, items_started);

					builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {    

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								shareTripDetails(quasavioTrips.get(position));
								break;
							default:
								break;
							}

						}
					});

				}


				else if (quasavioTrips.get(position).getTripStatus().equals("ASIGN")) {

					ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity,
							android.R.layout.simple_list_item_1, items_awarded);

					builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {    

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								shareBookingDetails(quasavioTrips.get(position));
								break;
							case 1:
								onCancelBookingClick(quasavioTrips.get(position));
								break;
							}							

						}
					});

				}


				else if (quasavioTrips.get(position).getTripStatus().equals("PXCNL")) {

					ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity,
							android.R.layout.simple_list_item_1, items_cancelled);

					builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {    

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								shareBookingDetails(quasavioTrips.get(position));
								break;
							}							

						}
					});

				}
				else {
					/* for pending booking*/

					ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity,
							android.R.layout.simple_list_item_1, items);

					builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {    

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								shareBookingDetails(quasavioTrips.get(position));
								break;
							case 1:
								/* for pending cancel booking*/
								onCancelBookingClick(quasavioTrips.get(position));
								break;
							case 3:
								modifyBookingDetails(quasavioTrips.get(position));
								break;
							}							

						}
					});

				}


				AlertDialog alert = builder.create();
				// A window feature has to be requested before the dialog builds its content, which
				// happens during show. That is why this call comes first.
				alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
				alert.setCanceledOnTouchOutside(true);
				alert.show();


			}


		});

		return row;

	}

	private void onCancelBookingClick(final QuasavioTrip quasavioTrip){
		// The positive button logs the event and starts the cancel task tied to
		// myBookingListFragment. The negative button only dismisses.
		UiUtility.showConfirmDialog(activity, getContext().getApplicationContext().getResources().getString(R.string.Confirm), 
				getContext().getResources().getString(R.string.CancelBooking), true, 
				new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						QUASAVIOAnalytics.logEvent(getContext().getApplicationContext().getResources().getString(R.string.CANCEL_BOOKING));
						CancelTaxiBookingAsyn cancelBookingAsyn = new CancelTaxiBookingAsyn(myBookingListFragment,
								quasavioTrip,true);
						// An AsyncTask can run only once, so a new task object is made on each
						// confirmation.
						cancelBookingAsyn.execute("");
					}
				}, new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
	}

	private void shareBookingDetails(QuasavioTrip quasavioTrip){
		QUASAVIOAnalytics.logEvent("SHARE BOOKING");
		// startActivity throws ActivityNotFoundException if nothing on the device handles a
		// plain-text send.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The time is appended through Date.toString, so it reads differently from the dd/MM/yyyy
		// row text.
		String sharingMsg = "I am travelling using CityRide\nPick up: "+quasavioTrip.getPickupArea()+"\nDrop: "
				+quasavioTrip.getDropArea()+"\nTime: "+quasavioTrip.getPickupDateTime();
		intent.putExtra(Intent.EXTRA_TEXT, sharingMsg);
		activity.startActivity(intent);
	}

	private void modifyBookingDetails(final QuasavioTrip quasavioTrip){
		UiUtility.showConfirmDialog(activity, "Confirm", "Do you want to modify your booking?", true
				, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						QUASAVIOAnalytics.logEvent("MODIFY BOOKING");
						Intent startHomeActivity = new Intent(activity, HomeActivity.class);
						startHomeActivity.putExtra("booking_id", quasavioTrip.getBookingId());
						startHomeActivity.putExtra("booking_for_what", "modify");
						// finish only schedules the end of this activity, so the startActivity
						// call after it still runs from here. HomeActivity reads the booking id
						// and "modify" extras.
						activity.finish();
						activity.startActivity(startHomeActivity);	
					}
				},  new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

	}

	private void shareTripDetails(QuasavioTrip quasavioTrip){
		QUASAVIOAnalytics.logEvent("SHARE BOOKING");
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// Only the drop area goes into the shared text, unlike shareBookingDetails, which also
		// sends pickup and time.
		String sharingMsg = "I just reached to "+quasavioTrip.getDropArea()+" using CityRide";
		intent.putExtra(Intent.EXTRA_TEXT, sharingMsg);
		activity.startActivity(intent);
	}

	
	private void tripSurvey(){
		// Email and mobile are read from preferences under the Email_ID and MOBILE_NOS keys. They
		// become path segments of the survey address, which opens in the in-app WebPage activity
		// through its "url" extra.
		String email = SharedPreferenceConnector.readString(activity, SharedPreferenceConnector.Email_ID, "");
		String mobile = SharedPreferenceConnector.readString(activity, SharedPreferenceConnector.MOBILE_NOS, "");
		String url, base_url = "https://www.taxi-survey.example/?page_id=263/";
		url = base_url + mobile + "/" + email + "/MOBIL";
		Intent i = new Intent(this.activity, WebPage.class);
		i.putExtra("url", url);
		activity.startActivity(i);
		
	}
	
	private void manualWalletPay(String bookingId){
		// Shown through the activity's support fragment manager, so ParentActivity must provide
		// one.
		ManualWalletPayDialogFragment dialogFragment = ManualWalletPayDialogFragment.newInstance(activity, bookingId);
		dialogFragment.show(activity.getSupportFragmentManager(), "");
	}

	private void bookAgain(){
		// Opens HomeActivity with no extras, unlike modifyBookingDetails, which passes a booking
		// id and mode.
		Intent intent = new Intent(activity, HomeActivity.class);
		activity.startActivity(intent);
	}

}
