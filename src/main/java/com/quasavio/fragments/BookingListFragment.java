/*
 * Shows the signed-in user's bookings whose pickup falls on the current day, and sends the user on
 * to tracking, details, a new booking or a receipt. onCreateView inflates the layout and wires the
 * views, then setUI starts GetAllBookingsAsync for the stored mobile number; gotAllBookings takes
 * the fetched list, hands the full list to MyBookingActivity and binds only today's trips.
 * Scrolling to the bottom reveals a button that requests the next page, offset by preLast, and
 * gotNextBookings appends it through the adapter. For receipts, the cab stored by
 * updatedBookedTaxi is read later by tripReceiptDetails, so that call must come first.
 */
package com.quasavio.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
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
import com.privozo.android.CabLocatorActivity;
import com.privozo.android.HomeActivity;
import com.privozo.android.MyBookingActivity;
import com.privozo.android.ParentActivity;
import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.adapters.BookingListAdapter;
import com.quasavio.database.BookingTable;
import com.quasavio.nio.asyncTasks.EmailReceiptAsync;
import com.quasavio.nio.asyncTasks.GetAllBookingsAsync;
import com.quasavio.nio.asyncTasks.ReceiptAsync;
import com.quasavio.nio.asyncTasks.RefreshBookingAsync;
import com.quasavio.objects.QuasavioCab;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.objects.TripReceipt;
import com.quasavio.pdfcreator.PdfCreator;
import com.quasavio.utility.UiUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lint's ValidFragment check is silenced because of the one-argument constructor; the framework
 * recreates fragments through the no-argument one, leaving _activity null in that case.
 */
@SuppressLint("ValidFragment")
public class BookingListFragment extends Fragment implements
		AdapterView.OnItemClickListener, View.OnClickListener,
		AbsListView.OnScrollListener {

	/**
	 * Intent extra keys used when starting BookingDetailsActivity from this list.
	 */
	public static final String BOOKING_ID = "BOOKING_ID";
	public static final String TRIP_OBJ = "TRIP_OBJ";
	public static final String ALLOW_CANCEL = "ALLOW_CANCEL";
	private ListView bookingList_LV;
	private LinearLayout emptyList_LL;
	private Button bookNow, getNextBookings;
	private RelativeLayout bookingList_RL;
	private View _view;
	private QuasavioTrip quasavioTrip;
	private List<QuasavioTrip> bookingList = new ArrayList<QuasavioTrip>();
	String whichTab;
	private BookingListAdapter bookingListAdapter;
	public List<QuasavioTrip> completeTripUser = new ArrayList<QuasavioTrip>();
	List<QuasavioTrip> upcomingTripUser = new ArrayList<QuasavioTrip>();
	List<QuasavioTrip> cancelledTrip = new ArrayList<QuasavioTrip>();
	/**
	 * Row count seen when the list last reached its bottom; it both suppresses repeated button
	 * reveals and serves as the offset for the next page request.
	 */
	private int preLast = 0;
	private List<RefreshBookingAsync> refreshBookingAsyncsList = null;
	private TripReceipt tripReceipt;
	private QuasavioCab quasavioCab;
	private ParentActivity _activity;
	private String mobileNo;

	public BookingListFragment(ParentActivity activity) {
		_activity = activity;
	}

	/**
	 * Used by the framework when it recreates the fragment; _activity is not set on this path.
	 */
	public BookingListFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("on create");
		_view = inflater.inflate(R.layout.fragment_mybooking_list, container,
				false);
		// A fresh receipt is made on every view creation, so TRIP_FARE below is overwritten with
		// whatever total a new TripReceipt reports.
		tripReceipt = new TripReceipt();
		intilizeUIElements();
		setUI();
		SharedPreferenceConnector.writeString(getActivity(),
				SharedPreferenceConnector.TRIP_FARE,
				tripReceipt.getTotalFare());
		return _view;
	}

	/**
	 * Must run after _view is inflated, and before setUI, because setUI sends the mobileNo read
	 * here.
	 */
	public void intilizeUIElements() {
		bookingList_LV = (ListView) _view.findViewById(R.id.bookinglist_LV);
		bookNow = (Button) _view.findViewById(R.id.mybooking_book_now_Btn);
		bookingList_RL = (RelativeLayout) _view
				.findViewById(R.id.bookinglist_RL);
		emptyList_LL = (LinearLayout) _view.findViewById(R.id.emptylist_LL);
		getNextBookings = (Button) _view.findViewById(R.id.getnextbookings);
		getNextBookings.setOnClickListener(this);
		bookNow.setOnClickListener(this);
		bookingList_LV.setOnItemClickListener(this);
		bookingList_LV.setOnScrollListener(this);
		// Falls back to an empty string when no number has been stored.
		mobileNo = SharedPreferenceConnector.readString(getActivity(),
				"mobileNos", "");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mybooking_book_now_Btn:
			onBookingTap();
			break;
		case R.id.getnextbookings:
			getNextBookings();
			break;
		default:
			break;
		}
	}

	public void setUI() {

		UiUtility.showLoader(getActivity(), false);
		GetAllBookingsAsync task = new GetAllBookingsAsync(this,
				(ParentActivity) getActivity(), true, true);
		// An empty second argument requests the first page; getNextBookings passes preLast there
		// instead.
		task.execute(mobileNo, "");
	}

	/**
	 * A null list, an empty list or any exception inside the try all end in the same state: list
	 * hidden, empty view shown, loader dismissed.
	 */
	public void gotAllBookings(List<QuasavioTrip> resultQuasavioTrip)
			throws ParseException {
		UiUtility.showLoader(_activity, true);

		// The pattern has the shape Date.toString produces, with a US locale so day and month
		// names parse regardless of the device language.
		SimpleDateFormat pref = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.US);
		Date date = new Date();
		if (resultQuasavioTrip != null) {

			if (resultQuasavioTrip.size() != 0) {

				try {
					// The cast is inside the try, so a host other than MyBookingActivity falls
					// into the catch and shows the empty view.
					String fromTab = ((MyBookingActivity) getActivity()).fromTab;
					String fromActivty = SharedPreferenceConnector.readString(
							getActivity(), SharedPreferenceConnector.FROM_TAB,
							"");
					((MyBookingActivity) getActivity())
							.refreshBookingList(resultQuasavioTrip);
					((MyBookingActivity) getActivity())
							.SelectTabToGetBookings(fromTab);

					// Cleared first so a repeated load replaces rather than duplicates rows.
					bookingList.clear();
					for (Integer i = 0; i < resultQuasavioTrip.size(); i++) {
						// One unparsable pickup time aborts the whole loop into the catch, so no
						// row is shown even if others were valid.
						Date triptime = pref.parse(resultQuasavioTrip.get(i)
								.getPickupDateTime().toString());

						long d = date.getTime() - triptime.getTime();
						int daysdiff = (int) ((date.getTime() - triptime
								.getTime()) / (1000 * 60 * 60 * 24));

						SimpleDateFormat sdf = new SimpleDateFormat(
								"dd/MM/yyyy");
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(triptime);

						Calendar cal = Calendar.getInstance();
						cal.setTime(date);

						sdf = new SimpleDateFormat("dd/MM/yyyy");
						// isToday compares against the device's current local day, so a trip at
						// 23:30 yesterday is dropped even if only minutes ago.
						boolean today = DateUtils.isToday(triptime.getTime());
						if (today == true) {
							bookingList.add(resultQuasavioTrip.get(i));
						}

					}
					if (bookingList.size() != 0) {

						bookingListAdapter = new BookingListAdapter(this,
								R.layout.list_mybooking, bookingList);
						bookingList_LV.setAdapter(bookingListAdapter);
					} else {
						bookingList_RL.setVisibility(View.GONE);
						emptyList_LL.setVisibility(View.VISIBLE);
					}

				} catch (Exception e) {
					Log.e("ListError", e.toString());
					bookingList_RL.setVisibility(View.GONE);
					emptyList_LL.setVisibility(View.VISIBLE);
				}
			} else {
				bookingList_RL.setVisibility(View.GONE);
				emptyList_LL.setVisibility(View.VISIBLE);
			}
		} else {
			bookingList_RL.setVisibility(View.GONE);
			emptyList_LL.setVisibility(View.VISIBLE);
		}
		UiUtility.dismissLoader();
		Log.e("Yo Yo CancelTrip JSON", "");
	}

	public void gotNextBookings(List<QuasavioTrip> newBookingList) {

		getNextBookings.setVisibility(View.GONE);

		if (newBookingList.size() != 0) {
			// The page is added after the rows already shown; bookingList is the adapter's list.
			bookingListAdapter.refill(newBookingList);
		} else
			UiUtility.showToastMessageToUser(getActivity(), getResources()
					.getString(R.string.NoMoreBookingFound));
	}

	private List<QuasavioTrip> getAllBookings() {
		List<QuasavioTrip> quasaVioTrips = new ArrayList<QuasavioTrip>();
		if (getActivity() != null && !getActivity().isFinishing()) {

			BookingTable bookingTable = new BookingTable(getActivity());
			bookingTable.open();
			quasaVioTrips = bookingTable.getAllRows();
			bookingTable.close();

			List<QuasavioTrip> completedTrips = new ArrayList<QuasavioTrip>();
			List<QuasavioTrip> futureTrips = new ArrayList<QuasavioTrip>();

			Collections.sort(quasaVioTrips, new Comparator<QuasavioTrip>() {
				@Override
				public int compare(QuasavioTrip object1, QuasavioTrip object2) {
					return object1.getPickupDateTime().after(
							object2.getPickupDateTime()) ? 1 : -1;
				}
			});

			for (int i = 0, listSize = quasaVioTrips.size(); i < listSize; i++) {
				QuasavioTrip quasaVioTrip = quasaVioTrips.get(i);
				if (quasaVioTrip.getPickupDateTime().before(new Date())) {
					completedTrips.add(quasaVioTrip);
				} else {
					futureTrips.add(quasaVioTrip);
				}
			}

			Collections.reverse(completedTrips);
			futureTrips.addAll(completedTrips);
			return futureTrips;
		}
		return quasaVioTrips;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * In-progress statuses open the live cab tracker; everything else opens the details screen
	 * with the trip object and "today" as origin. Both paths finish the host activity, so pressing
	 * back does not return here; passing the trip as an extra requires QuasavioTrip to be
	 * Serializable or Parcelable.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		QuasavioTrip temp = null;

		temp = (QuasavioTrip) parent.getItemAtPosition(position);

		if (temp.getTripStatus().equals("TRIPS")
				|| temp.getTripStatus().equals("F")
				|| temp.getTripStatus().equals("ASIGN")
				|| temp.getTripStatus().equals("OFFER")
				|| temp.getTripStatus().equals("REACH")
				|| temp.getTripStatus().equals("OFFER")
				|| temp.getTripStatus().equals("NCA")
				|| temp.getTripStatus().equals("CURNT")
				|| temp.getTripStatus().equals("INQUE")) {
			Intent intent = new Intent(getActivity(), CabLocatorActivity.class);
			intent.putExtra("CompletedTrips", temp);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			getActivity().finish();

		} else {
			Intent intent = new Intent(getActivity(),
					BookingDetailsActivity.class);
			intent.putExtra(TRIP_OBJ, temp);
			intent.putExtra(ALLOW_CANCEL, "");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("from", "today");
			startActivity(intent);
			getActivity().finish();
		}
	}

	/**
	 * Saves the received coordinates to the local booking table before opening details, which,
	 * unlike onItemClick, receives only the booking id.
	 */
	public void gotLatlngs(QuasavioTrip result) {

		QuasavioTrip temp = result;
		BookingTable bookingTable = new BookingTable(getActivity());

		bookingTable.open();
		bookingTable.updateLatlngs(temp);
		bookingTable.close();
		Intent intent = new Intent(getActivity(),
				BookingDetailsActivity.class);
		intent.putExtra(BOOKING_ID, temp.getBookingId());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		getActivity().finish();

	}

	/**
	 * Matches by booking id and updates the status in place, so the adapter sees the change
	 * through notifyDataSetChanged; a trip not in today's list changes nothing.
	 */
	public void cancelledBookedTaxi(QuasavioTrip quasaVioTrip) {

		for (QuasavioTrip tripObj : bookingList) {
			if (tripObj.getBookingId().equals(quasaVioTrip.getBookingId())) {
				tripObj.setTripStatus(quasaVioTrip.getTripStatus());
				bookingListAdapter.notifyDataSetChanged();
			}
		}
	}

	private void onBookingTap() {

		// SELECTED_ADDRESS is a static field, so this choice affects any reader of it in the
		// process.
		SharedPreferenceConnector.SELECTED_ADDRESS = "PICK";
		Intent intent = new Intent(getActivity(), HomeActivity.class);
		intent.putExtra(BOOKING_ID, "");
		getActivity().finish();
		startActivity(intent);
		getActivity().finish();
	}

	/**
	 * Keeps the cab for tripReceiptDetails, then starts ReceiptAsync with the shared tripReceipt
	 * when isForAll is true, or EmailReceiptAsync otherwise.
	 */
	public void updatedBookedTaxi(String status, QuasavioCab quasavioCab,
			QuasavioTrip quasaVioTrip, Boolean isForAll) {
		this.quasavioCab = quasavioCab;
		if (isForAll) {
			ReceiptAsync receiptAsync = new ReceiptAsync(this, quasaVioTrip,
					tripReceipt, true);
			receiptAsync.execute("");
		} else {
			EmailReceiptAsync emailReceiptAsync = new EmailReceiptAsync(this,
					quasaVioTrip, (ParentActivity) getActivity(), true);
			emailReceiptAsync.execute("");
		}

	}

	/**
	 * Differs from EmailReceipt only in the last RefreshBookingAsync flag (true here, false
	 * there).
	 */
	public void downloadReceipt(QuasavioTrip temp, int position,
			Boolean isForAll) {
		this.pos = position;
		RefreshBookingAsync refreshBookingAsyn = new RefreshBookingAsync(this,
				temp, true, true);
		refreshBookingAsyn.execute("");
	}

	/**
	 * The tripReceipt parameter shadows the field; quasavioCab is whatever updatedBookedTaxi
	 * stored last, null if it has not run yet.
	 */
	public void tripReceiptDetails(TripReceipt tripReceipt,
			QuasavioTrip quasaVioTrip2) {

		tripReceipt.setQuasavioCab(quasavioCab);
		PdfCreator creator = new PdfCreator(BookingListFragment.this,
				quasaVioTrip2, tripReceipt);
		creator.createPdf();
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Example: first visible 10, 5 visible, 15 total gives lastItem 15, equal to the total, so
		// with preLast at 0 it becomes 15 and the button appears once; later callbacks at the same
		// bottom do nothing. With no rows yet, 0 equals 0 but preLast is already 0, so nothing is
		// shown.
		final int lastItem = firstVisibleItem + visibleItemCount;
		if (lastItem == totalItemCount) {
			if (preLast != lastItem) {
				preLast = lastItem;
				getNextBookings.setVisibility(View.VISIBLE);
			}
		}

	}

	private void getNextBookings() {
		// The offset is the row count at the bottom, e.g. "15" after fifteen rows.
		GetAllBookingsAsync task = new GetAllBookingsAsync(this,
				(ParentActivity) getActivity(), true, false);
		task.execute(mobileNo, Integer.toString(preLast));
	}

	public void EmailReceipt(QuasavioTrip taxigotrip, int pos, boolean isForAll) {
		RefreshBookingAsync refreshBookingAsyn = new RefreshBookingAsync(this,
				taxigotrip, true, false);
		refreshBookingAsyn.execute("");

	}

	int pos;
}
