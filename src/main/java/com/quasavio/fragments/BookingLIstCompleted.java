/*
 * Lists a user's past bookings, taken from the host MyBookingActivity. Each time the fragment
 * becomes visible, setUserVisibleHint takes all bookings from the host and keeps those whose
 * pickup date falls before today. It shows them through a BookingListAdapter, or shows the empty
 * layout instead. Tapping a row opens BookingDetailsActivity and finishes the host, and the
 * book-now button goes to HomeActivity the same way. Reaching the end of the list reveals the
 * next-bookings button, while gotAllBookings, gotNextBookings, gotLatlngs and cancelledBookedTaxi
 * take results and update the list or the stored booking.
 */
package com.quasavio.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.privozo.android.BookingDetailsActivity;
import com.privozo.android.HomeActivity;
import com.privozo.android.MyBookingActivity;
import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.adapters.BookingListAdapter;
import com.quasavio.database.BookingTable;
import com.quasavio.nio.asyncTasks.RefreshBookingAsync;
import com.quasavio.objects.QuasavioCab;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.objects.TripReceipt;
import com.quasavio.utility.UiUtility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class BookingLIstCompleted extends Fragment implements AdapterView.OnItemClickListener,
		View.OnClickListener,AbsListView.OnScrollListener{

	public View _view;

	/**
	 * Intent extra keys under which the booking id and the trip object are sent to
	 * BookingDetailsActivity.
	 */
	public static final String BOOKING_ID = "BOOKING_ID";
	public static final String TRIP_OBJ = "TRIP_OBJ";

	private ListView bookingList_LV;
	private RelativeLayout bookingList_RL;
	private LinearLayout emptyList_LL;
	
	private Button bookNow;
	private Button getNextBookings;
	private List<QuasavioTrip> bookingList;
	
	private BookingListAdapter bookingListAdapter;
	
	List<QuasavioTrip> completeTripUser = new ArrayList<QuasavioTrip>();
	List<QuasavioTrip> upcomingTripUser = new ArrayList<QuasavioTrip>();
	List<QuasavioTrip> completedTrips = new ArrayList<QuasavioTrip>();
	
	/**
	 * Total item count at which the next-bookings button was last revealed; onScroll compares
	 * against it, so reaching the same end twice does not reveal the button again.
	 */
	private int preLast = 0;

	private TripReceipt tripReceipt;

	private List<RefreshBookingAsync> refreshBookingAsyncsList = null;

	private QuasavioCab quasavioCab;
	
	 int pos;
	 
	 private QuasavioTrip quasavioTrip;

	 
	 private String mobileNo;
	 
	private ParentActivity _activity;

	public BookingLIstCompleted(){

	}

	public BookingLIstCompleted(ParentActivity activity) {
		this._activity= activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		System.out.println("on create");

		_view = inflater.inflate(R.layout.fragment_mybooking_list, container, false);

		tripReceipt = new TripReceipt();
		
		intilizeUIElements();
		setUI();

		return _view;
	}

	public void intilizeUIElements(){
		bookingList_LV = (ListView)_view.findViewById(R.id.bookinglist_LV);
		bookNow = (Button)_view.findViewById(R.id.mybooking_book_now_Btn);
		bookingList_RL = (RelativeLayout)_view.findViewById(R.id.bookinglist_RL);
		emptyList_LL = (LinearLayout)_view.findViewById(R.id.emptylist_LL);
		getNextBookings = (Button)_view.findViewById(R.id.getnextbookings);
		getNextBookings.setOnClickListener(this);
		bookNow.setOnClickListener(this);
		bookingList_LV.setOnItemClickListener(this);
		bookingList_LV.setOnScrollListener(this);
		
		mobileNo = SharedPreferenceConnector.readString(getActivity(), "mobileNos","");

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.getnextbookings:
			getNextBookings();
			break;
		case R.id.mybooking_book_now_Btn:
			onBookingTap();
			break;
		}
	}

	public void setUI(){

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A pager can call this before onCreateView, so both getActivity() and _view are checked
		// before any view is touched; the host must be a MyBookingActivity.
		if (isVisibleToUser && getActivity() != null && _view != null){
			bookingList = ((MyBookingActivity)getActivity()).getAllBookings();
			
			// Parses the text form that Date.toString() prints in the US locale. A pickup value
			// whose toString() has another form throws, and the catch then shows the empty layout
			// for the whole list.
			DateFormat df = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.US);
			 Date systemDate = new Date();
			
			// Cleared first so repeated visibility changes do not add the same trips twice.
			completedTrips.clear();
			try {
				Date actualDate =null;
				if(bookingList.size()>0 && bookingList!=null){
					// trips with a pickup date before today count as completed
					for(Integer i =0;i<bookingList.size();i++){
						actualDate = df.parse(bookingList.get(i).getPickupDateTime().toString());
						long difference = systemDate.getTime() - actualDate.getTime();
						int days = (int) ((systemDate.getTime() - actualDate.getTime()) / (1000*60*60*24));

						Calendar calActul = Calendar.getInstance();
						calActul.setTime(actualDate);
						Calendar calSystem = Calendar.getInstance();
						calSystem.setTime(systemDate);

						// Compares year, then month, then day of month in the default time zone,
						// so a trip counts only when its pickup date is strictly before today,
						// whatever the hour. Example: a pickup on 31 Dec of last year, checked on
						// 1 Jan, passes the year test; a pickup earlier today fails the final day
						// test and is left out.
						if(calActul.get(Calendar.YEAR)<=calSystem.get(Calendar.YEAR)){
							if(calActul.get(Calendar.YEAR)<calSystem.get(Calendar.YEAR)){
								completedTrips.add(bookingList.get(i));
							}else{
								if(calActul.get(Calendar.MONTH)<=calSystem.get(Calendar.MONTH)){        
									if(calActul.get(Calendar.MONTH)<calSystem.get(Calendar.MONTH)){
										completedTrips.add(bookingList.get(i));
									}else{
										if(calActul.get(Calendar.DATE)<=calSystem.get(Calendar.DATE)){
											if(calActul.get(Calendar.DATE)<calSystem.get(Calendar.DATE)){
												completedTrips.add(bookingList.get(i));
											}
										}    
									}    
								}
							}
						}
					}
					if(completedTrips.size()==0){
						bookingList_RL.setVisibility(View.GONE);
						emptyList_LL.setVisibility(View.VISIBLE);
					}else{
						// A new adapter is built on each visible pass, over completedTrips rather
						// than the full bookingList.
						bookingListAdapter = new BookingListAdapter(this, R.layout.list_mybooking, completedTrips );
						bookingList_LV.setAdapter(bookingListAdapter);
						bookingList_RL.setVisibility(View.VISIBLE);
						emptyList_LL.setVisibility(View.GONE);
					}
				}else{
					bookingList_RL.setVisibility(View.GONE);
					emptyList_LL.setVisibility(View.VISIBLE);
				}


			}catch (Exception e) {
				bookingList_RL.setVisibility(View.GONE);
				emptyList_LL.setVisibility(View.VISIBLE);
			}
			
		}
	}

	/**
	 * Scans the result in order and stops at the first trip whose status is "TRIPE" (added to
	 * completeTripUser) or "TRIPS", "ASIGN" or "OFFER" (added to upcomingTripUser), so each call
	 * adds at most one trip. "PXCNL" trips are only logged. The adapter is then set over the whole
	 * result. An exception in the scan, such as a null status, is logged and the list is still
	 * shown.
	 */
	public void gotAllBookings(List<QuasavioTrip> result){

		try{
			for(Integer i=0;i<result.size();i++){
				if(result.get(i).getTripStatus().equals("TRIPE")){
					completeTripUser.add(result.get(i));
					break;
				}else if(result.get(i).getTripStatus().equals("TRIPS") || result.get(i).getTripStatus().equals("ASIGN") || result.get(i).getTripStatus().equals("OFFER")){
					upcomingTripUser.add(result.get(i));
					break;
				}else if(result.get(i).getTripStatus().equals("PXCNL")){
					Log.e("listView", result.get(i).toString());
				}
			}
		}catch(Exception e){
			Log.e("ListError", e.toString());
		}
		
		if(result.size()!=0){
			bookingListAdapter = new BookingListAdapter(BookingLIstCompleted.this, R.layout.list_mybooking, result );
			bookingList_LV.setAdapter(bookingListAdapter);
		}
		else{
			bookingList_RL.setVisibility(View.GONE);
			emptyList_LL.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The button is hidden before the result is checked, so it stays hidden until onScroll sees a
	 * new total. An empty result leaves the list unchanged and only shows a toast.
	 */
	public void gotNextBookings(List<QuasavioTrip> result){
		getNextBookings.setVisibility(View.GONE);
		if(result.size()!=0){
			if(bookingListAdapter == null){
				bookingListAdapter = new BookingListAdapter(BookingLIstCompleted.this, R.layout.list_mybooking, result );
				bookingList_LV.setAdapter(bookingListAdapter);
			}else{
				bookingListAdapter.refill(result);
			}
		}
		else{
			UiUtility.showToastMessageToUser(getActivity(), getResources().getString(R.string.NoMoreBookingFound));
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			QuasavioTrip obj = (QuasavioTrip) parent.getItemAtPosition(position);
		
			Intent myIntent = new Intent(getActivity(),BookingDetailsActivity.class);
			myIntent.putExtra(BOOKING_ID, obj.getBookingId());
			// The trip object travels alongside its id, so QuasavioTrip must be Serializable or
			// Parcelable for putExtra to accept it.
			myIntent.putExtra(TRIP_OBJ, obj);
			// CLEAR_TOP removes any activities above an existing BookingDetailsActivity in the
			// task. The host is finished right after, so going back does not return to this list.
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			myIntent.putExtra("from", "older");
			startActivity(myIntent);
			getActivity().finish();

	}
	
		/**
		 * Writes the trip's coordinates to the local BookingTable, which is opened before the
		 * update and closed after it. It then opens the details screen with only the booking id,
		 * leaving out the trip object and the "from" extra.
		 */
		public void gotLatlngs(QuasavioTrip result) {
		
		QuasavioTrip obj = result;
		
		BookingTable bookingTable = new BookingTable(getActivity());
		bookingTable.open();
		bookingTable.updateLatlngs(obj);
		bookingTable.close();
		
		Intent myIntent = new Intent(getActivity(), BookingDetailsActivity.class);
		myIntent.putExtra(BOOKING_ID, obj.getBookingId());
		myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(myIntent);
		getActivity().finish();
	}
	
	/**
	 * Matches by booking id against bookingList, which setUserVisibleHint loads, and copies the
	 * new status in place onto every match. completedTrips holds these same objects. Both
	 * bookingList and bookingListAdapter must already be set, or the loop throws.
	 */
	public void cancelledBookedTaxi(QuasavioTrip taxiTrip) {
		for(QuasavioTrip trip : bookingList){
			if(trip.getBookingId().equals(taxiTrip.getBookingId())){
				trip.setTripStatus(taxiTrip.getTripStatus());
				bookingListAdapter.notifyDataSetChanged();
			}
		}
	}
	
	private void onBookingTap(){
		Intent myIntent = new Intent(getActivity(), HomeActivity.class);
		startActivity(myIntent);
		getActivity().finish();
	}

	
	public void updatedBookedTaxi(String result, QuasavioCab quasaVioCab, QuasavioTrip quasaVioTrip2,Boolean isForDownload) {
		// Kept so tripReceiptDetails can attach this cab to a later receipt.
		quasavioCab = quasaVioCab;
		if(isForDownload){
		}
	}
	
	public void downloadReceipt(QuasavioTrip quasavioTrip, int position,Boolean isForDownload) {
		this.pos = position;
	}
	
	public void tripReceiptDetails(TripReceipt result, 
			QuasavioTrip trip) {
		result.setQuasavioCab(quasavioCab);
	}


	public void EmailReceipt(QuasavioTrip quasavioTrip, int position,boolean isForEmail) {
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// lastItem equals totalItemCount once the final row is on screen. Example: first 5,
		// visible 5 and total 10 give 10; with preLast at 0, preLast becomes 10 and the button
		// shows. Further scroll events at 10 change nothing until the total grows.
		int lastItem = firstVisibleItem + visibleItemCount;
		if(lastItem == totalItemCount) {
			if(preLast != lastItem){
				preLast = lastItem;
				getNextBookings.setVisibility(View.VISIBLE);
			}
		}
	}
	
private void getNextBookings(){
	}

}
