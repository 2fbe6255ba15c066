/*
 * Shows the user's bookings in three swipeable tabs (all, upcoming and completed), with a
 * ViewPager linked to a TabLayout, and returns to HomeActivity when the user leaves. onCreate
 * builds the pager before it binds the tab strip, then reads the intent to choose the tab to open.
 * SelectTab and SelectTabToGetBookings map the keys "today", "future" and "older" to tabs 0, 1 and
 * 2, selecting after a 100 ms delay. The static bookings list is shared through refreshBookingList
 * and getAllBookings, so it outlives any single instance of the activity.
 */
package com.privozo.android;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.fragments.BookingLIstCompleted;
import com.quasavio.fragments.BookingListFragment;
import com.quasavio.fragments.BookingListUpcoming;
import com.quasavio.objects.QuasavioTrip;

import java.util.ArrayList;
import java.util.List;

public class MyBookingActivity extends ParentActivity {
	private Toolbar toolbar;
	private ImageView back;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	/**
	 * Static, so the last list passed to refreshBookingList survives across instances; it is null
	 * until that call is made.
	 */
	static List<QuasavioTrip> bookings;
	int tab1 = 0;

	/**
	 * Holds the "fromHome" extra after onCreate; null when the launching intent lacks it.
	 */
	public String fromTab = "";
	/** The first tab, which handles the list rows' menu actions for every tab. */
	public BookingListFragment listFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_booking);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// The adapter must be set before setupWithViewPager so the tab strip can take its three
		// titles from getPageTitle.
		setupViewPager(viewPager);
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(viewPager);
		back=(ImageView)findViewById(R.id.booking_back_IV);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferenceConnector.SELECTED_ADDRESS="PICK";
				onBackPressed();
			}
		});
		TextView tooltext = (TextView) findViewById(R.id.myBooking_toolbar);

		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");
		tooltext.setTypeface(font);
		fromTab = getIntent().getStringExtra("fromHome");
		SharedPreferenceConnector.readString(this, SharedPreferenceConnector.SELECTED_LANG, "");
		// Runs after the tab layout is bound, since the runnables it posts select tabs on it.
		SelectTab();
	}

	/**
	 * Always goes to HomeActivity by starting it explicitly and finishing this screen, after
	 * writing the TAB_MILES preference and resetting the shared static SELECTED_ADDRESS.
	 */
	@Override
	public void onBackPressed() {

SharedPreferenceConnector.writeString(MyBookingActivity.this,SharedPreferenceConnector.TAB_MILES,"YOLO");
		SharedPreferenceConnector.SELECTED_ADDRESS="PICK";
		Intent i=new Intent(MyBookingActivity.this,HomeActivity.class);
		startActivity(i);

		finish();
		finish();
		super.onBackPressed();
	}

	/**
	 * The order of addFragment calls fixes the indexes SelectTab relies on: 0 is all, 1 upcoming,
	 * 2 completed; the first fragment is also kept in listFragment.
	 */
	private void setupViewPager(ViewPager viewPager) {
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
		adapter.addFragment(listFragment = new BookingListFragment(),
				getApplicationContext().getResources().getString(R.string.ALL));
		adapter.addFragment(new BookingListUpcoming(),
				getApplicationContext().getResources().getString(R.string.UPCOMING));
		adapter.addFragment(new BookingLIstCompleted(),
				getApplicationContext().getResources().getString(R.string.COMPLETED));

		viewPager.setAdapter(adapter);
		// A limit of 2 keeps both neighbours of the current page alive, so with three pages every
		// fragment stays created while the user swipes.
		viewPager.setOffscreenPageLimit(2);

	}

	/**
	 * Keeps fragments and titles in two parallel lists filled together by addFragment, so position
	 * n gives the nth fragment and its title; getCount follows the fragment list.
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {
		private final List<Fragment> mFragmentList = new ArrayList<>();
		private final List<String> mFragmentTitleList = new ArrayList<>();

		public ViewPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		public void addFragment(Fragment fragment, String title) {
			mFragmentList.add(fragment);
			mFragmentTitleList.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mFragmentTitleList.get(position);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Reads the "from" extra of the launching intent; "today", "future" and "older" select tab 0,
	 * 1 or 2, while a missing extra or any other value leaves the pager on its default first page.
	 * Selection is posted 100 ms later on the main thread instead of running at once.
	 */
	public void SelectTab(){
		Intent whereToGo =  getIntent();
		if(whereToGo.getStringExtra("from") !=null) {

			if (whereToGo.getStringExtra("from").equals("today")) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						tabLayout.getTabAt(0).select();
					}
				}, 100);

			}else if((whereToGo.getStringExtra("from").equals("future"))){
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						tabLayout.getTabAt(1).select();
					}
				}, 100);

			}else if((whereToGo.getStringExtra("from").equals("older"))){
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						tabLayout.getTabAt(2).select();
					}
				}, 100);

			}
		}

	}


	/**
	 * Same key-to-tab mapping as SelectTab, but from a key passed in by the caller, so other code
	 * can switch tabs; a null or unknown key does nothing.
	 */
	public void SelectTabToGetBookings(String from_tabs){
		if(from_tabs !=null) {

			if (from_tabs.equals("today")) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						tabLayout.getTabAt(0).select();
					}
				}, 100);

			}else if((from_tabs.equals("future"))){
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						tabLayout.getTabAt(1).select();
					}
				}, 100);

			}else if((from_tabs.equals("older"))){
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						tabLayout.getTabAt(2).select();
					}
				}, 100);

			}
		}

	}

	/**
	 * Writes the static field, so every caller of getAllBookings sees this list, later instances
	 * of the activity included.
	 */
	public void refreshBookingList(List<QuasavioTrip> bookings) {
		MyBookingActivity.bookings = bookings;
	}

	public List<QuasavioTrip> getAllBookings() {
		return bookings;
	}

}
