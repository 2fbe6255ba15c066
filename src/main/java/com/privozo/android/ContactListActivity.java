package com.privozo.android;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.quasavio.adapters.ContactListAdapter;
import com.quasavio.database.SafeAssureContactsTable;
import com.quasavio.databaseObj.SafeShareContactsTableObject;
import com.quasavio.utility.UiUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactListActivity extends Activity implements View.OnClickListener{
	private EditText contactlist_search_ET;
	private ListView contactlist_LV;
	public Toolbar toolbar;
	private ImageView toCancel_IV;
	private SafeAssureContactsTable safeShareContactsTable;
	private SafeShareContactsTableObject safeShareContactsTableObj;
	private String fromWhere;
	private ContactListAdapter adapter;
	private List<SafeShareContactsTableObject> list;
	public static final String ADD_CITRUS_WALLET = "addCitrusWallet";
	public static final String ADD_ATOM_WALLET = "addAtomWallet";
	public static final String SAFE_ASSURE = "safe_assure";
	public static final String FROM_LOGIN = "from_login";
	public static final String FROM_DIALOG = "from_dialog";
	public static String SAFE_ASSURE_DIALOG = "safeAssureDialog";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactlist);
		intializeDataBase();
		intilizeUIElements();
		AddContactsAsync addContactsAsync = new AddContactsAsync(this, true);
		addContactsAsync.execute("");
		search();
		//defining a toolbar 
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Contact List");
		Intent prevIntent = getIntent();
		Bundle b = prevIntent.getExtras();
		//here we check if tHere is a Intent that triggers this activity or not
		// if b!=null then a trigger intent exists else not
		if(b!=null){
			  fromWhere = b.getString(SAFE_ASSURE);
		}
		
	}
	public class AddContactsAsync extends AsyncTask<String, Integer, List<SafeShareContactsTableObject>>{

		private ContactListActivity _activity;
		private Boolean _showLoader = true;
		private boolean _failed = false;

		public AddContactsAsync(ContactListActivity activity, Boolean isUsedOUiThread) {
			_activity = activity;
			_showLoader = isUsedOUiThread;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			UiUtility.showLoader(_activity, false);
			List<SafeShareContactsTableObject> contactlist = new ArrayList<>();
			adapter = new ContactListAdapter(ContactListActivity.this, R.layout.listitem_contactlist, contactlist);
		}

		@Override
		protected void onCancelled() {
			if (_showLoader) {
				UiUtility.cancelLoader();
			}
			super.onCancelled();
		}

		@Override
		protected List<SafeShareContactsTableObject> doInBackground(
				String... params) {
			List<SafeShareContactsTableObject> result = null;
			try {
				if (_activity != null && !_activity.isFinishing()) {
					result = getContacts();
				}
			} catch (Exception e) {
				_failed = true;
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<SafeShareContactsTableObject> contactlist) {
			super.onPostExecute(contactlist);
			if (_showLoader) {
				UiUtility.cancelLoader();
			}
			if (_failed && _activity != null && !_activity.isFinishing()) {
				UiUtility.showToastMessageToUser(_activity, "Unable to read contacts.");
			}
			if (_activity != null && !_activity.isFinishing() && contactlist != null) {
				adapter = new ContactListAdapter(ContactListActivity.this, R.layout.listitem_contactlist, contactlist);
				contactlist_LV.setAdapter(adapter);
			}
		}
	}
	public void intializeDataBase(){
		safeShareContactsTable = new SafeAssureContactsTable(this);
		safeShareContactsTable.open();
	}
	
	public void intilizeUIElements(){
		contactlist_LV = (ListView) findViewById(R.id.contactlist_LV);
		contactlist_search_ET = (EditText) findViewById(R.id.contactlist_search_ET);
		toCancel_IV = (ImageView) findViewById(R.id.toCancel_IV);
		toCancel_IV.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toCancel_IV:
			cancelText();
			break;
		default:
			break;
		}
	}
	
	//function to remove the text from the search bar
	private void cancelText(){
		contactlist_search_ET.setText("");
	}
	/*
	 * To get the contacts from the mobile and add the number to list, condition being 
	 * the numbers should not be in the database; if the number is in the database then 
	 * we just skip the number
	 */
	
	private List<SafeShareContactsTableObject> getContacts(){
		safeShareContactsTable.open();
		 //added the List of SafeShareContactsTableObject and get the data from the database
        List<SafeShareContactsTableObject> contactList= safeShareContactsTable.getData();
        //then create array string and store the all number of the list
        // which we will use to skipp the numbers in getContacts()
        ArrayList<String> contactNumberList = new ArrayList<String>();
        for (SafeShareContactsTableObject obj : contactList) {
        	contactNumberList.add(obj.getNumber());
		}
        //reading the contact from the device
		ContentResolver cr = ContactListActivity.this.getContentResolver();
		Cursor nameCursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, ContactsContract.Contacts.DISPLAY_NAME);
		try {
		if (nameCursor.getCount() > 0) {
			list = new ArrayList<SafeShareContactsTableObject>();
			while (nameCursor.moveToNext()) {
				String id = nameCursor.getString(nameCursor
						.getColumnIndex(ContactsContract.Contacts._ID));
				String name = nameCursor
						.getString(nameCursor
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				if (Integer
						.parseInt(nameCursor.getString(nameCursor
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
					Cursor numberCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { id }, null);

					try {
					if (numberCursor != null) {
						if (numberCursor.moveToFirst()) {
						String number = numberCursor.getString(numberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						//remove unwanted space from 9876 756 984
						number = number.replaceAll("\\s+","");
						// add this condition to skipp the repetation 
						if(!contactNumberList.contains(number)){
						//id assuming be always one
						safeShareContactsTableObj = new SafeShareContactsTableObject(1, name, number);
						list.add(safeShareContactsTableObj);
						}
						}
					}
					} finally {
					numberCursor.close();
					}
				}
			}
		}
		} finally {
		nameCursor.close();
		}
		return list;
	}
	
	/*
	 * to add value to database condition being the stored and the selected contacts together are at most 5
	 * 
	 */
	
	private void addContacts(){
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager)
			getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(),
			InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
		safeShareContactsTable.open();
		List<SafeShareContactsTableObject> checkBoxList= ContactListAdapter.checkBoxList;
		List<SafeShareContactsTableObject> contactList= safeShareContactsTable.getData();
		if(checkBoxList.isEmpty()){
			UiUtility.showToastMessageToUser(ContactListActivity.this, "Please select contact to add.");
		}else{
			if(contactList.size()+checkBoxList.size() > 5){
				UiUtility.showToastMessageToUser(ContactListActivity.this, "maximum 5 contacts are allowed.");
			}else{
			for (SafeShareContactsTableObject s : checkBoxList) {
				  safeShareContactsTable.insertIntoTable(s);
			
			}
			
			
			if(fromWhere!=null && fromWhere.equals(FROM_DIALOG)){
				Intent i = new Intent(ContactListActivity.this,HomeActivity.class);
				i.putExtra(SAFE_ASSURE, FROM_DIALOG);
				//to remove the activity from the backstack
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ContactListActivity.this.finish();
				startActivity(i);
			}else{
				ContactListActivity.this.finish();
			}
		}
		}
	}
	//search number from contact list
	private void search(){
		contactlist_search_ET.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
		
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			String text = contactlist_search_ET.getText().toString().toLowerCase(Locale.getDefault());
			adapter.filter(text);
			}
		});
	}
	//menu item add the contact select from the contact list
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.contact_add_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	/*
	 * if menu selected to allow the addition of number to database
	 */
	@Override
	  public boolean onOptionsItemSelected(MenuItem item) {
	    boolean result;

	    switch (item.getItemId()) {
	      case R.id.contact_add:
	    	  addContacts();
	        result = true;
	        break;
	      default:
	        result = super.onOptionsItemSelected(item);
	        break;
	    }

	    return result;
	  }
	
	 @Override
	  public void onBackPressed() {
		    super.onBackPressed();
		   	  
	 }
}
