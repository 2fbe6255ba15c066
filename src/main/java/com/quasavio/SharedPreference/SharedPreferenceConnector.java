/*
 * Keeps the app's settings and user details in one named SharedPreferences file and reads them
 * back. The string constants are entry keys that callers pass to the typed read and write helpers.
 * Every helper reaches the store through getPreferences. Each write opens a fresh editor through
 * getEditor and commits it at once, so a value can be read back as soon as its write returns.
 * Reads return the caller's default when the key is absent.
 */
package com.quasavio.SharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceConnector {
	/**
	 * Name of the one preferences file every helper opens. Changing it points all reads at a
	 * different store, so values written under the old name are no longer found.
	 */
	public static final String PREF_NAME = "TABCAB";
	/**
	 * Passed as the mode on each getSharedPreferences call. With this flag Android rechecks the
	 * file for changes made by other processes when the preferences are fetched.
	 */
	public static final int MODE = Context.MODE_MULTI_PROCESS;
	public static final String REAL_TEMP = "";

	/**
	 * A key must be written and read with the same type. SharedPreferences getters throw
	 * ClassCastException when the stored value has another type, and only readString catches that.
	 */
	public static final String PUSH_NOTIFICATION_STATUS ="pushNotificationStatus";
	public static final String IS_DEVICE_REGISTERED ="isDeviceRegistered";
	public static final String NAME_OF_USER ="nameOfUser";
	public static final String LAST_NAME_OF_USER ="lastNameOfUser";
	public static final String JET_PRIVILEGE_NO ="jetPrivilegeNo";
	public static final String MOBILE_NOS ="mobileNos";
	public static final String PASSWORD ="password";
	public static final String IS_TERMS_CONDITIONS ="isTerms&ConditionAccepted";
	public static final String FLAG ="flag";

	/**
	 * Unlike the final keys above, this and the other non-final keys can be reassigned at runtime.
	 * That changes the entry used by every later read and write that passes the field.
	 */
	public static String Email_ID = "emailId"; 
	public static String EMAIL_BCKP = "emailId_backp";
	public static String PAYMENT_MODE = "payment_mode";

	public static String CITRUS_BALANCE = "balance";
	public static String CITRUS_USER_NAME = "citrusUserName";
	public static String CITRUS_EMAIL = "citrusEmail";
	public static String CITRUS_MOBILE = "citrusMobile";
	public static String CITRUS_PASSWORD = "citrusPassword";
	public static String CITRUS_ACCESS_TOKEN = "citrusAccessToken";		


	public static String ATOM_FIRST_NAME = "atomFirstName";		
	public static String ATOM_LAST_NAME = "atomLastName";		
	public static String ATOM_MOBILE_NO = "atomMobileNo";		
	public static String ATOM_EMAIL = "atomEmail";
	public static String ATOM_CARD_NO = "atomCardNo";
	public static String ATOM_RRN = "atomRrn";		



	public static String PAYU_ACCESS_TOKEN = "";

	public static String PAYMENT_PAGE = "";
	public static String EMAIL = "email";
	public static String MOBILE = "mobile";
	public static String OTP = "";

	public static String TAKE_ME_BACK;
	public static String IS_CITRUS_LOGIN = "login";
	public static String ATOM_BALANCE = "atom_balance";

	public static final String SAFE_ASSURE_SMS_COUNT = "safeAssureSMSCount";
	public static final String SAFE_ASSURE_CALL_COUNT = "safeAssureCallCount";
	public static final String SAFE_ASSURE_PHOTO_COUNT = "safeAssurePhotoCount";

	public static final String SAFE_ASSURE_EMAIL = "safeAssureEmail";
	public static final String SAFE_ASSURE_MOBILE_NOS = "safeAssureMobileNos";

	public static final String SAFE_ASSURE_BUTTON_PRESSED_TIME = "safeAssureButtonPressedTime";

	public static final String SAFE_ASSURE_GPS_STATUS = "safeAssureGpsStatus";
	public static final String GPS_STATUS_ON = "ON";
	public static final String GPS_STATUS_OFF = "OFF";

	public static String FIRST_TIME_USER = "";
	public static String BOOKING_MANUAL = "";
	public static String CAB_NO = "";

	public static String SELECTED_LANG = "";

	public static String GPS_STATUS = "";

	public static String SELECTED_ADDRESS = "";

	public static String TRAVEL_LATER_DATE = "";

	public static String CITRUS_AMOUNT = "";
	public static String REVERSE = "";
	public static String PICK_UP = "";
	public static String IS_OTP ="";
	public static String OTP_SCREEN = "YES";
	public static String TRIP_FARE ="";
	public static String TRAFFIC ="";

	public static String FORGOT_MOB ="";
	public static String FORGOT_OTP ="";
	public static String NEW_PASS ="";


	public static String SAATHI_CAB_NO ="";
	public static String LOCATION_LATITUTE ="";
	public static String LOCATION_LONGITUDE ="";
	public static String WALLET_TYPE ="";

	public static String APP_VERSION_DIALOG_COUNT = "appVersionDialogCount";
	public static String APP_VERSION_DIALOG_LAUNCH_TIME = "appVersionDialogLaunchTime";

	public static String IS_AIRPORT_NOTIFICATION_GENERATED = "isAirportNotificationGenerated";
	public static String LAST_AIRPORT_NOTIFICATION_TIMESTAMP = "last_airport_notification_timestamp";
	
	public static String PAYU_TOKEN = "payuToken";
	public static String FROM_WHERE = "";
	public static String FROM_TAB = "";

	public static String AIRPORT_NOTIFICATION = "airport_notification";
	public static String TAB_MILES = "";



	/**
	 * Get the Shared Pref
	 */
	public static SharedPreferences getPreferences(final Context context) {
		// Every helper in this class goes through here. Within a process Android hands back the
		// same instance for the same file name, so the helpers all see one shared in-memory copy.
		return context.getSharedPreferences(SharedPreferenceConnector.PREF_NAME, SharedPreferenceConnector.MODE);
	}

	/**
	 * Get the editor of the shared pref
	 */
	public static SharedPreferences.Editor getEditor(final Context context) {
		// Each call returns a new Editor, and its changes are saved only when commit or apply is
		// called on that same editor. This is why the write helpers chain put and commit in one
		// expression.
		return SharedPreferenceConnector.getPreferences(context).edit();
	}

	/**
	 * Clear Editor
	 */
	public static void clearEditor(final Context context) {
		// Removes every entry in the file, not only the keys declared above. commit performs the
		// disk write synchronously on the calling thread.
		SharedPreferences.Editor editor = SharedPreferenceConnector.getPreferences(context).edit();
		editor.clear().commit();
	}

	/**
	 * Write Boolean to pref
	 */
	public static boolean writeBoolean(final Context c, final String theKey, final boolean theValue) {
		// commit blocks until the write finishes, and its success flag is dropped. The caller gets
		// back the argument rather than a stored value, so writeBoolean(c, FLAG, true) returns
		// true in every case.
		SharedPreferenceConnector.getEditor(c).putBoolean(theKey, theValue).commit();
		return theValue;
	}

	/**
	 * Read Boolean from pref
	 */
	public static boolean readBoolean(final Context c, final String theKey, final boolean theDefault) {
		// Gives theDefault only when the key is absent. A key stored as another type throws
		// instead.
		return SharedPreferenceConnector.getPreferences(c).getBoolean(theKey, theDefault);
	}

	/**
	 * Write Integer to pref
	 */
	public static void writeInteger(final Context c, final String theKey, final int theValue) {
		SharedPreferenceConnector.getEditor(c).putInt(theKey, theValue).commit();
	}

	/**
	 * Read Integer from pref
	 */
	public static int readInteger(final Context c, final String theKey, final int theDefault) {
		// Has no try/catch, so an entry stored with writeLong or writeString under this key throws
		// ClassCastException here.
		return SharedPreferenceConnector.getPreferences(c).getInt(theKey, theDefault);
	}

	/**
	 * Write String to pref
	 */
	public static String writeString(final Context c, final String theKey, final String theValue) {
		// Android treats putString with a null value as removing the key. After writeString(c, K,
		// null), readString(c, K, "x") returns "x".
		SharedPreferenceConnector.getEditor(c).putString(theKey, theValue).commit();
		return theValue;
	}

	/**
	 * Read string from pref
	 */
	public static String readString(final Context c, final String theKey, final String theDefault) {
		// The default is preloaded so any exception from getString still returns it. For example,
		// writeInteger(c, K, 5) followed by readString(c, K, "none") gives "none".
		String str = theDefault;
		try {
			str = SharedPreferenceConnector.getPreferences(c).getString(theKey, theDefault);
		} catch (Exception e) {
		}
		return str;
	}

	/**
	 * Write Float to pref
	 */
	public static void writeFloat(final Context c, final String theKey, final float theValue) {
		SharedPreferenceConnector.getEditor(c).putFloat(theKey, theValue).commit();
	}

	/**
	 * Read float from pref
	 */
	public static float readFloat(final Context c, final String theKey, final float theDefault) {
		// Ints are not converted. A value saved with writeInteger makes getFloat throw, and the
		// same holds for readLong.
		return SharedPreferenceConnector.getPreferences(c).getFloat(theKey, theDefault);
	}

	/**
	 * Write Long To pref
	 */
	public static void writeLong(final Context c, final String theKey, final long theValue) {
		// Timestamps kept as milliseconds need this long form. writeInteger would not fit values
		// above 2147483647.
		SharedPreferenceConnector.getEditor(c).putLong(theKey, theValue).commit();
	}

	/**
	 * Read long value from pref
	 */
	public static long readLong(final Context c, final String theKey, final long theDefault) {
		return SharedPreferenceConnector.getPreferences(c).getLong(theKey, theDefault);
	}



}
