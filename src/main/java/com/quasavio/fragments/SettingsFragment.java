/*
 * Shows the user's profile and guardian contacts, lets the user edit and save the profile, and
 * handles logout. onCreateView inflates the layout, finds the views, fills the name, phone and
 * email fields from shared preferences, and sets a greeting and background for the hour of day.
 * onResume reloads the guardian list from the local contacts table each time the fragment comes
 * back. Fields start read-only; the edit link unlocks them and swaps Logout for Save, and Save
 * validates the fields and starts UpdateUserDetailsAsync. Logout clears stored preferences and
 * database rows, then restarts the app in English.
 */
package com.quasavio.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.DBHelper.preferences;
import com.privozo.android.ContactListActivity;
import com.privozo.android.HomeActivity;
import com.privozo.android.ParentActivity;
import com.privozo.android.ProfileDefaultActivity;
import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.adapters.SafeAssureListAdapter;
import com.quasavio.database.SafeAssureContactsTable;
import com.quasavio.databaseObj.SafeShareContactsTableObject;
import com.quasavio.nio.asyncTasks.RegisterDeviceAsyn;
import com.quasavio.nio.asyncTasks.UpdateUserDetailsAsync;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.utility.AccountUtility;
import com.quasavio.utility.UiUtility;
import com.xtify.sdk.api.NotificationsPreference;
import com.xtify.sdk.api.XtifySDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the save button, the safe-assure email, the know-more link and the
 * add-contacts button all go through the single switch in onClick.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {
	
	private View _view;
	public Button LogOut;
	private Toolbar toolbar;
	public Button profile_save_BT;
	private Button profile_reset_BT;
	private EditText  nameET ,email_ET,mobileNosET;
	private TextView changePassword;
	ImageView navigation_profile;
	/**
	 * Static, so it always points at the view of the most recently created instance, whichever
	 * instance is on screen.
	 */
	public static TextView settings_safe_assure_email_ET;
	public static TextView safe_assure_know_more;
	private ListView contacts_LV;
	private List<String> contactList;
	/**
	 * Static so the static updateNumber1 can reach it. onDestroyView clears it only while it still
	 * belongs to this instance's view.
	 */
	private static Button addContact_BT;
	private SafeAssureContactsTable safeAssureContactsTable;
	private EditText inputName, inputEmail, inputPassword,inputLastName,inputPhone,passwordAgain;
	private TextInputLayout inputLayoutName, inputLayoutEmail, inputLayoutPassword,inputLayoutPasswordAgain,inputLayoutLastName,inputLayoutPhone;
	private Button saveButton,logout_btn;
	private TextView real_Temp,edit_tv;
	public static final String TAG = "SettingsFragment";
	private SafeAssureListAdapter adapter;
	private String safeAssureEmail;
	private CheckBox check_flyer;
	private Spinner spinner;
	private EditText jetPriviledgeNo_ET;
	/**
	 * Filled from the "mobileNos" preference in setUI. onSaveClick compares it with the phone
	 * field to tell whether the number changed.
	 */
	private String mobileNumber="";
	List<QuasavioTrip> completedTrips = new ArrayList<QuasavioTrip>();
	private ImageView profileImage;
	Animation zoomIn;
	/**
	 * Temperature text added after the greeting in timeFormat. While it is empty, only the
	 * greeting is shown.
	 */
	String actual_temp="";


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching, because the fragment manager adds the returned view to the
		// container itself.
		_view = inflater.inflate(R.layout.fragment_settings, container,
				false);
		// Order matters: intilizeUIElements must run before setUI and timeFormat, because both use
		// the views it looks up.
		intializeDataBase();
		intilizeUIElements();
		setUI();
		timeFormat();		
		return _view;
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Hides the soft keyboard once the activity exists. setUI requests focus on the root view,
		// and this keeps the keyboard from opening over the profile fields.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
			    Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
}

	/**
	 * Opens and closes the contacts table once without reading it. getData opens it again on every
	 * resume.
	 */
	public void intializeDataBase(){
		
		SafeAssureContactsTable safeShareContactsTable= new SafeAssureContactsTable(getActivity());
		safeShareContactsTable.open();
		safeShareContactsTable.close();
	}
	
	/**
	 * Sets the greeting text and header background from the current hour, adding actual_temp and a
	 * degree-Celsius sign when the temperature is not empty.
	 */
	public void timeFormat()
	   {
	     

	     // "HH" formats the hour on a 24-hour clock, so the parsed value runs from 0 to 23; for
	     // example "09" becomes 9.
	     SimpleDateFormat sdf=new SimpleDateFormat("HH");
	     Date d=new Date();
	     int hr=Integer.parseInt(sdf.format(d.getTime()));
	      Log.e("Hours are",String.valueOf(hr));
	      Calendar calendar = Calendar.getInstance();
	    
	
	      calendar.setTime(calendar.getTime());

	       int hour = calendar.get(Calendar.HOUR_OF_DAY);
	      int min = calendar.get(Calendar.MINUTE);
	      int sec = calendar.get(Calendar.SECOND);
	       

	  // The three ranges are hours 0–11 (morning), 12–16 (afternoon) and 17–23 (evening).
	  if(12>hr)
	   {  
	           
    	if(actual_temp.equalsIgnoreCase("") ||  (actual_temp ==null)){
			 
			 real_Temp.setText(getResources().getString(R.string.GoodMorning1));
			 nav_background.setBackgroundResource(R.drawable.ic_morning);
		 }
		 else{
			 real_Temp.setText(getResources().getString(R.string.GoodMorning1)+ actual_temp+" \u2103");
			 nav_background.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_morning));
			 
		 }
	   
	   }else if((12<=hr) && (hr<17))
	   {
		   
		   if(actual_temp.equalsIgnoreCase("") || (actual_temp ==null)){
		       real_Temp.setText(getResources().getString(R.string.Goodafternoon3));
		       nav_background.setBackgroundResource(R.drawable.ic_afternoon);
		   }else{
		          real_Temp.setText(getResources().getString(R.string.Goodafternoon3)+ actual_temp+" \u2103");
		          nav_background.setBackgroundResource(R.drawable.ic_afternoon);
		   }
	   }else if(17<=hr)
	   {
		   if(actual_temp.equalsIgnoreCase("") || (actual_temp ==null)){
		       real_Temp.setText(getResources().getString(R.string.Goodevening2));
		       nav_background.setBackgroundResource(R.drawable.ic_evening);
		   }else{
		          real_Temp.setText(getResources().getString(R.string.Goodevening2)+ actual_temp+" \u2103");
		          nav_background.setBackgroundResource(R.drawable.ic_evening);
		   }
	   }
	   
	   
	   // This is a separate if, not another else-if branch. At 23:30, hr is 23, so the evening
	   // branch runs first and this block then replaces its text and background with the night
	   // ones.
	   if(23<=hr)
	   {
		   if(actual_temp.equalsIgnoreCase("") || (actual_temp ==null)){
		       real_Temp.setText(getResources().getString(R.string.HappyJourney4));
		       nav_background.setBackgroundResource(R.drawable.ic_night);
		   }else{
		          real_Temp.setText(getResources().getString(R.string.HappyJourney4)+ actual_temp+" \u2103");
		    	  nav_background.setBackgroundResource(R.drawable.ic_night);
		   }
	   }
	   
	   }	




/**
 * Intialize Views UI elements 
 */
	public void intilizeUIElements() {
		
		// Every lookup goes through _view, so this must run after inflation in onCreateView.
		nav_background =(LinearLayout)_view.findViewById(R.id.viewA);
		inputLayoutName = (TextInputLayout) _view.findViewById(R.id.profile_input_layout_name);
		inputLayoutLastName = (TextInputLayout) _view.findViewById(R.id.profile_input_layout_name_last);
		inputLayoutPhone = (TextInputLayout) _view.findViewById(R.id.profile_input_layout_phone);
		inputLayoutEmail = (TextInputLayout) _view.findViewById(R.id.profile_input_layout_email);
		inputLayoutPassword = (TextInputLayout) _view.findViewById(R.id.profile_input_layout_password);
		inputLayoutPasswordAgain = (TextInputLayout) _view.findViewById(R.id.profile_input_layout_password_again);
		inputName = (EditText) _view.findViewById(R.id.profile_name_ET);
		inputLastName = (EditText) _view.findViewById(R.id.profile_lastname_ET);
		inputPhone = (EditText) _view.findViewById(R.id.profile_mobileNo_ET);
		inputEmail = (EditText) _view.findViewById(R.id.profile_email_ET);
		inputPassword = (EditText) _view.findViewById(R.id.profile_input_password);
		passwordAgain = (EditText) _view.findViewById(R.id.profile_input_password_again);
		real_Temp=(TextView) _view.findViewById(R.id.real_Temp);
		navigation_profile = (ImageView) _view.findViewById(R.id.navigation_profile);
		// Tapping the profile icon sets SELECTED_ADDRESS to "PICK", queues the hit-area
		// enlargement, opens HomeActivity and finishes the current activity.
		navigation_profile.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				  SharedPreferenceConnector.SELECTED_ADDRESS="PICK";
				  final View parent = (View) navigation_profile.getParent();
				  // Enlarges the touch area of the profile icon
				  parent.post(new Runnable() {
				          @Override
				          public void run() {
				              Rect r = new Rect();
				              navigation_profile.getHitRect(r);
				              r.top -= 100;
				              r.left -= 100;
				              r.bottom += 100;
				              r.right += 100;
				              parent.setTouchDelegate(new TouchDelegate(r, navigation_profile));
				          }
				      });
					Intent i = new Intent(getActivity(), HomeActivity.class);
					startActivity(i);
					getActivity().finish();
			 }
		});
		LogOut = (Button) _view.findViewById(R.id.profile_logout_BT);
		profile_save_BT = (Button) _view.findViewById(R.id.profile_save_BT);
		profile_save_BT.setOnClickListener(this);
		settings_safe_assure_email_ET = (TextView) _view.findViewById(R.id.settings_safe_assure_email_ET);
		settings_safe_assure_email_ET.setOnClickListener(this);
		safe_assure_know_more = (TextView) _view.findViewById(R.id.safe_assure_know_more);
		safe_assure_know_more.setOnClickListener(this);
		addContact_BT = (Button) _view.findViewById(R.id.add_contacts);
		addContact_BT.setOnClickListener(this);
		contacts_LV = (ListView) _view.findViewById(R.id.contacts_LV);
		// The confirmation dialog cannot be cancelled, so only YES or NO closes it. YES calls
		// Logout; NO dismisses through the alert field.
		LogOut.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
          		builder.setMessage(R.string.logout)
          		       .setCancelable(false)
          		       .setTitle(getResources().getString(R.string.Confirmation))
          		       .setPositiveButton("YES", new DialogInterface.OnClickListener() {           			    	   
          			           public void onClick(final DialogInterface dialog, final int id) {
          			  			Logout();
          			           }
          			       })
          		      .setNegativeButton("NO", new DialogInterface.OnClickListener() {            			    	   
            			           public void onClick(final DialogInterface dialog, final int id) {
            			        	       alert.dismiss();
            			          }
            			       });
          			    
          				 // alert is assigned here before show(), so it is already set by the time
          				 // the NO handler can use it.
          				 alert = builder.create();
          		    	 alert.show();
				
			 }
		});
		
		profile_reset_BT =(Button) _view.findViewById(R.id.profile_reset_BT);
		// This fragment is a framework Fragment, so the dialog is shown with the hosting
		// ParentActivity's support fragment manager instead.
		profile_reset_BT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				   
					ForgotPasswordDialogFragment dialogFragment = ForgotPasswordDialogFragment.newInstance(getActivity());
			  				
						dialogFragment.show(((ParentActivity) getActivity()).getSupportFragmentManager(), "");	
		 }
	});
		
		changePassword =(TextView) _view.findViewById(R.id.profile_change_password_tv);
		changePassword.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				changePassword();
			}
		});

		// The edit link enables every field except phone, hides itself and Logout, and shows Save.
		// It also writes the current values to preferences, with the name stored as "first last".
		edit_tv =(TextView) _view.findViewById(R.id.profile_edit_tv);
		edit_tv.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				  inputName.setEnabled(true);
				  inputLastName.setEnabled(true);			
				  inputEmail.setEnabled(true);
				  inputPassword.setEnabled(true);
				  passwordAgain.setEnabled(true);
				  edit_tv.setVisibility(View.GONE);
				  LogOut.setVisibility(View.GONE);
				  profile_save_BT.setVisibility(View.VISIBLE);
				  
				  fname=inputName.getText().toString();
				  Lname=inputLastName.getText().toString();
				  phone=inputPhone.getText().toString();
				  email=inputEmail.getText().toString();
				  pass=inputPassword.getText().toString();
				  SharedPreferenceConnector.writeString(getActivity(), "nameOfUser", fname+" "+Lname);
				  SharedPreferenceConnector.writeString(getActivity(), "lastNameOfUser", Lname);
				  SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.MOBILE, phone);
				  SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.Email_ID, email);

		 }
	});
		// All six fields start disabled, so the profile stays read-only until the edit link is
		// tapped.
		inputName.setEnabled(false);
		inputLastName.setEnabled(false);
	    inputPhone.setEnabled(false);
	    inputEmail.setEnabled(false);
	    inputPassword.setEnabled(false);
	    passwordAgain.setEnabled(false);
	    
	    // Field widths come from the screen width. On a 1080-pixel-wide screen, half is 540, so
	    // the first name gets 500 and the last name gets 540.
	    DisplayMetrics displaymetrics = new DisplayMetrics();
	    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    int heightPixels = displaymetrics.heightPixels;
	    int width = displaymetrics.widthPixels;
	    
		    int profile_edit_width = width / 2;
		    LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)inputName.getLayoutParams();
		        params.width=profile_edit_width-40;
		    
		    LinearLayout.LayoutParams params2=(LinearLayout.LayoutParams)inputLastName.getLayoutParams();
		        params2.width=profile_edit_width;	    
	    

	}



/**
 * Set UI controls data & elements 
 */
	public void setUI() {
		// The name is trimmed so that splitting on spaces puts the first word first.
		String name = SharedPreferenceConnector.readString(getActivity(),"nameOfUser", "").trim() ;
		mobileNumber = SharedPreferenceConnector.readString(getActivity(),"mobileNos", "");
		String email = SharedPreferenceConnector.readString(getActivity(),SharedPreferenceConnector.Email_ID, "");
		   // If the stored email fails validation, the backup address is loaded and written back
		   // to Email_ID, so later reads also see the backup.
		   if(!AccountUtility.eMailValidation(email)){
			   email = SharedPreferenceConnector.readString(getActivity(),SharedPreferenceConnector.EMAIL_BCKP, "");
			   SharedPreferenceConnector.writeString(getActivity(),SharedPreferenceConnector.Email_ID, email);
		   }
		safeAssureEmail =SharedPreferenceConnector.readString(getActivity(),"safeAssureEmail", "");
		settings_safe_assure_email_ET.setText(safeAssureEmail);
		// For "John Paul Smith", bits is [John, Paul, Smith]; the first-name field gets "John" and
		// the last-name field gets "Paul Smith". An empty name gives [""], which leaves both
		// fields blank.
		String []bits=name.split(" ");
		StringBuilder lastName=new StringBuilder();
		String s=bits[bits.length-1];
		for (int n = 1; n<bits.length; n++)
		{
		    lastName.append(" "+bits[n]);
		}
		inputName.setText(bits[0]);
		inputLastName.setText(lastName.toString().trim());
		inputPhone.setText(mobileNumber);
		inputEmail.setText(email);
		// The root view is made focusable so it receives key events.
		_view.setFocusableInTouchMode(true);
		_view.requestFocus();
		_view.setOnKeyListener( new View.OnKeyListener(){
		@Override
		public boolean onKey( View v, int keyCode, KeyEvent event ){

		// On release of the back key, goes to HomeActivity with CLEAR_TOP and finishes. Returning
		// false still lets the event reach other handlers.
		if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP )
		{
		Intent i = new Intent(getActivity(), HomeActivity.class);
		      i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		      startActivity(i);
		      getActivity().finish();
		}
		return false;
		}
		});
}



@Override
public void onClick(View v) {
	// Dispatches by view id; ids not listed here do nothing.
	switch (v.getId()) {
	case R.id.profile_save_BT:
		saveChanges();
	break;
	case R.id.settings_safe_assure_email_ET:
		changeEmail();
	break;
	case R.id.safe_assure_know_more:
		knowMoreAboutsafeAssure();
	break;
	case R.id.add_contacts:
		addContacts();
	break;
	default:
	break;
}
}

/**
 * Reads and trims the five fields into the shared fname, Lname, phone, email and pass fields,
 * which onSaveClick also reads.
 */
public void saveChanges(){
		fname = inputName.getText().toString().trim();
		Lname = inputLastName.getText().toString().trim();
		phone = inputPhone.getText().toString().trim();
		email = inputEmail.getText().toString().trim();
		pass = inputPassword.getText().toString().trim();
		
		 // The checks run in order (first name, last name, email), and only the first failure
		 // shows a toast.
		 if(( fname.isEmpty() || fname.length() == 0 || fname.equals("") || fname == null)){
			 UiUtility.showToastMessageToUser(getActivity(), R.string.edit_field_cant_be_blank_fname);
		   }
		   else if( Lname.isEmpty() || Lname.length() == 0 || Lname.equals("") || Lname == null){
			    UiUtility.showToastMessageToUser(getActivity(), R.string.edit_field_cant_be_blank_lname);
		       }
		   else if(( email.isEmpty() || email.length() == 0 || email.equals("") || email == null) || (!AccountUtility.eMailValidation(email))){
			        UiUtility.showToastMessageToUser(getActivity(), R.string.error_enter_proper_emailid);
			    }
		   else
				{
				 
				// The argument order is phone, email, first name, last name. Preferences are
				// written right away without waiting for the reply, and setUI then refills the
				// fields from the stored values.
				UpdateUserDetailsAsync async = new UpdateUserDetailsAsync(this,true);
					async.execute(new String[]{phone,email,fname,Lname});
				     SharedPreferenceConnector.writeString(getActivity(), "nameOfUser", fname+" "+Lname);
				  SharedPreferenceConnector.writeString(getActivity(), "lastNameOfUser", Lname);
				  SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.MOBILE, phone);
				  SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.Email_ID, email);
				  setUI();
			 }
	

}
	/**
	 * Full logout: clears preferences, resets the language row to "en" and the TAB_MILES row to
	 * "YES", empties the trip list, deletes database rows with id 3, 4, 8 and 9, and ends in
	 * setLocale, which restarts into ProfileDefaultActivity.
	 */
	public void Logout(){
		SharedPreferenceConnector.writeString(getActivity(),"mobileNos", "");
		SharedPreferenceConnector.clearEditor(getActivity());
		preferences pref=new preferences(getActivity());
		pref.update("value","en", "key","LANGUAGE");
		SharedPreferenceConnector.SELECTED_ADDRESS="PCIK";	
		pref.select("value","key","",null,null);
		pref.update("value", "YES", "key", "TAB_MILES");
		completedTrips.clear();
		SharedPreferenceConnector.getEditor(getActivity()).clear().commit();
		System.gc();
	    try {
	        Runtime.getRuntime().exec("com.privozo.android");
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    SharedPreferenceConnector.clearEditor(getActivity());
	    // Clears the separate CLEAR_CACHE preference file. commit writes the change synchronously.
	    SharedPreferences.Editor editor = getActivity().getSharedPreferences("CLEAR_CACHE", 0).edit();
	    	SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.Email_ID,"");
	    	SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.CITRUS_EMAIL,"");
		    editor.clear();
		    editor.commit();
		    
		// Each delete has its own try block, so a failure on one id does not skip the rest.
		// Exceptions are dropped silently.
		try {
			pref.delete("id", "3");
		} catch (Exception e) {
		}
		
		try {
			pref.delete("id", "4");
		} catch (Exception e) {
		}
		
		try {
			pref.delete("id", "8");
		} catch (Exception e) {
		}
		
		try {
			pref.delete("id", "9");
		} catch (Exception e) {
		}
		
		setLocale("en");
	} 
	
	/**
	 * Replaces the content in content_frame with SafeAssureFragment. The transaction is not added
	 * to the back stack.
	 */
	private void knowMoreAboutsafeAssure() {
		SafeAssureFragment fragmentS1=new SafeAssureFragment();
		getActivity().getFragmentManager().beginTransaction().replace(R.id.content_frame,fragmentS1).commit();

		
	}

		
		
		/**
		 * Opens the change dialog prefilled with the safe-assure email that setUI loaded.
		 */
		private void changeEmail() {
		
			ChangeSafeAssureEmailDialogFragment dialogFragment = ChangeSafeAssureEmailDialogFragment.newInstance(getActivity(),safeAssureEmail);
			
				dialogFragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "");
			
			
		}

		private void changePassword() {
		
			ChangePasswordDialogFragment dialogFragment = ChangePasswordDialogFragment.newInstance(getActivity());
			
				dialogFragment.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "");
			
		}
		
		/**
		 * A lighter logout than Logout (the one the YES button calls): it only clears the editor,
		 * resets the language row and opens ProfileDefaultActivity.
		 */
		private void logout() {
			SharedPreferenceConnector.clearEditor(getActivity());
			preferences pref=new preferences(getActivity());
			pref.update("value","en", "key","LANGUAGE");
			Intent intent = new Intent(getActivity(),ProfileDefaultActivity.class);
			getActivity().finish();
			startActivity(intent);
		}
		
		
		/**
		 * spinner must be assigned before this is called.
		 */
		public void spinnerShow(){
			
			// Spinner Drop down elements
			final List<String> list = new ArrayList<String>();
			list.add("Jet Privilege");

			// Creating adapter for spinner
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, list);
			spinner.setAdapter(dataAdapter);
			// With one entry the spinner is disabled. The touch listener disables it again on each
			// touch and returns false, so the touch is not consumed.
			if(list.size() ==1 ){
				spinner.setEnabled(false);
			}
			spinner.setOnTouchListener(new View.OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(list.size() ==1 ){
						spinner.setEnabled(false);
					}
					return false;
				}
			});

		}

		/**
		 * v must be a CheckBox. Its checked state shows or hides the spinner and the number field
		 * together.
		 */
		private void onCheckFlyerShowView(View v){
			
			if(((CheckBox)v).isChecked() ){
				
				spinner.setVisibility(View.VISIBLE);
				jetPriviledgeNo_ET.setVisibility(View.VISIBLE);
			}
			else{
				spinner.setVisibility(View.GONE);
				jetPriviledgeNo_ET.setVisibility(View.GONE);
			}
		}
		/**
		 * Set by the edit click and by saveChanges, then read by saveChanges and onSaveClick.
		 */
		String fname,email,pass,phone,Lname;
		public AlertDialog alert;
		public LinearLayout nav_background;
		Locale myLocale;
		/**
		 * Runs only when inputValid passes. It also hides the keyboard, using LogOut's window
		 * token.
		 */
		private void onSaveClick(){
			
		
			if(inputValid()){
				
				// A change counts only when a number was stored before. The device is then marked
				// unregistered and setXidKey starts registering it again.
				if(!mobileNumber.isEmpty() && !mobileNumber.equals(inputPhone.getText().toString())){
					mobileNumber = inputPhone.getText().toString();
					SharedPreferenceConnector.writeBoolean(getActivity(), "isDeviceRegistered",false);
					setXidKey((ParentActivity) getActivity());
				}
				 // Writes the fname, phone and email fields, which were set earlier by saveChanges
				 // or the edit click, not the current field text.
				 SharedPreferenceConnector.writeString(getActivity(), "nameOfUser", fname);
				 SharedPreferenceConnector.writeString(getActivity(), "mobileNos", phone);
				 SharedPreferenceConnector.writeString(getActivity(), SharedPreferenceConnector.Email_ID, email);
				 
			    // The success toast and the move to HomeActivity happen only when both password
			    // fields match; otherwise a password error toast shows.
			    if(pass.equals(passwordAgain.getText().toString())){
			    	
			    	   UiUtility.showToastMessageToUser(getActivity(), getResources().getString(R.string.DataSaveSuccess));
					   Intent i = new Intent(getActivity(), HomeActivity.class);
					   startActivity(i);
			    	
				}else{
					UiUtility.showToastMessageToUser(getActivity(), getResources().getString(R.string.err_msg_password));
				}
			  
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(LogOut.getWindowToken(), 0);
		} 
			
		}
		
		
		/**
		 * All three checks run without stopping at the first failure, so every failing field gets
		 * its error. The result is true only when all three pass.
		 */
		private boolean inputValid() {
			boolean valid = true;
			
			if(inputName.getText().toString().trim().isEmpty()){
				UiUtility.setEditTextErrorMessage(getActivity(), nameET, R.string.edit_field_cant_be_blank);
				valid = false;
			 }
				
			if(!AccountUtility.validateMobileNos(inputPhone.getText().toString())){
				UiUtility.setEditTextErrorMessage(getActivity(), mobileNosET, R.string.error_invalid_mobilenos);
				valid = false;
			}
			if(!AccountUtility.eMailValidation(inputEmail.getText().toString())){
				UiUtility.setEditTextErrorMessage(getActivity(), email_ET, R.string.error_enter_proper_emailid);
				valid = false;
			}
			return valid;
			
		}
		
		
		/**
		 * When ContactListActivity returns, onResume calls getData, so the list and the slot count
		 * refresh.
		 */
		private void addContacts() {
			Intent intent = new Intent(getActivity(), ContactListActivity.class);
			startActivity(intent);
			
		}
		
		/**
		 * Stores false under "pushNotificationStatus".
		 */
		private void notificationOff() {
			SharedPreferenceConnector.writeBoolean(getActivity(),"pushNotificationStatus", false);
			
		}

		
		
		/**
		 * Reloads contacts every time the fragment becomes visible, including after returning from
		 * ContactListActivity.
		 */
		@Override
		public void onResume() {
			
			super.onResume();
			getData();
		}

		/**
		 * Reads every row from the contacts table, updates the slot count and shows each contact
		 * as its name, two spaces and its number.
		 */
		public void getData(){
			
			 safeAssureContactsTable = new SafeAssureContactsTable(getActivity());
				safeAssureContactsTable.open();
				List<SafeShareContactsTableObject> contactList1 = safeAssureContactsTable.getData();
				// Five slots in total. With 3 saved contacts the button reads "(2)"; with 5,
				// updateNumber1 receives 0 and hides it.
				updateNumber1(5-contactList1.size());
				contactList = new ArrayList<String>();
				for(SafeShareContactsTableObject obj : contactList1 ){
					contactList.add(obj.getName()+ "  " +obj.getNumber());
				}
				safeAssureContactsTable.close();
				
			    adapter = new SafeAssureListAdapter(getActivity(),R.layout.itemcontactlist_registration,contactList);
				contacts_LV.setAdapter(adapter);
					
		}
		
		/**
		 * Clears the static button only while it is still this view's button, so a newer
		 * instance's button assigned in the meantime is kept.
		 */
		@Override
		public void onDestroyView() {
			if (_view != null && addContact_BT != null && _view.findViewById(R.id.add_contacts) == addContact_BT) {
				addContact_BT = null;
			}
			super.onDestroyView();
		}

		public  static void updateNumber1(int number) {
			
			// addContact_BT is static, so this works only while a fragment's view has it
			// assigned. The button hides when no slots remain.
			if (addContact_BT == null) {
				return;
			}
			// The label shows the count as given. A negative count, from more than five contacts,
			// still leaves the button visible, because only 0 hides it.
			addContact_BT.setText("ADD YOUR GUARDIANS ("+number+")");
			
			if(number==0)
			addContact_BT.setVisibility(View.GONE);
			else
				addContact_BT.setVisibility(View.VISIBLE);
		}

		/**
		 * The timer runs for 100 seconds and ticks every 10 seconds, starting at once. It takes
		 * the activity as a parameter, so the timer holds no reference to a fragment.
		 */
		public static void setXidKey(final ParentActivity context) {
			new CountDownTimer(100000,10000){

				@Override
				public void onFinish() {
					
				}

				@Override
				public void onTick(long millisUntilFinished) {
					boolean isDeviceRegistered = SharedPreferenceConnector.readBoolean(context, "isDeviceRegistered", false);
					NotificationsPreference.setIcon(context,com.citrus.library.R.drawable.ic_launcher);
					// Each tick sets the notification icon, and while the device is unregistered,
					// starts the SDK and reads the XID. onFinish does nothing, so if no XID
					// appears within 100 seconds, no further attempt is made.
					if(!isDeviceRegistered){
					String xId = null;
						XtifySDK.start(context, "YOUR_XTIFY_APP_KEY", "YOUR_GCM_SENDER_ID");
						xId = XtifySDK.getXidKey(context);
						com.quasavio.application.logger.Log.i(TAG, "XID: " + xId);
						// The first non-empty XID stops the timer, so RegisterDeviceAsyn starts
						// only once per timer.
						if(xId != null && !xId.isEmpty()){
							cancel();
							RegisterDeviceAsyn async = new RegisterDeviceAsyn(context, xId, false);
							async.execute(new String[0]);
						}	
				}
				}}.start();
			
		}
		
		
		/**
		 * Handles a reply object. A "data" value of "SUCCESS" shows the saved toast, opens
		 * HomeActivity and finishes; any other value shows the "InfoMsg" text.
		 */
		public void ResponseReceived(JSONObject jObj){
			try{
				// A missing key throws JSONException, which is caught and printed, so the user
				// sees nothing.
				if(jObj.getString("data").equals("SUCCESS")){
					
					   UiUtility.showToastMessageToUser(getActivity(), getResources().getString(R.string.DataSaveSuccess));
		
					   Intent i = new Intent(getActivity(), HomeActivity.class);
					   startActivity(i);
					   getActivity().finish();
				}else
					UiUtility.showToastMessageToUser(getActivity(), jObj.getString("InfoMsg"));
			}catch (JSONException e) 
			{	
				e.printStackTrace();
		    }
		}

		/**
		 * Changes the app Resources' locale to the given language code, then restarts into
		 * ProfileDefaultActivity and finishes, so later screens load strings in that language.
		 * Logout passes "en".
		 */
		public void setLocale(String lang) {
 
		       myLocale = new Locale(lang);
		       Resources res = getResources();
		       DisplayMetrics dm = res.getDisplayMetrics();
		       Configuration conf = res.getConfiguration();
		       conf.locale = myLocale;
		       res.updateConfiguration(conf, dm);
		       Intent refresh = new Intent(getActivity(), ProfileDefaultActivity.class);
		       startActivity(refresh);
		       getActivity().finish();
		    }
		
		
		
		}
