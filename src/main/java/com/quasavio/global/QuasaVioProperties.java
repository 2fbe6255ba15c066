/*
 * Holds the app's shared constants: an analytics key, a call-centre number, a general error
 * message, a taxi provider tag, a testing flag, web page and social links, a weather query,
 * messaging and version-check endpoints, push service keys, and one timestamp formatter.
 */
package com.quasavio.global;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.SimpleDateFormat;

public class QuasaVioProperties {

	/**
	 * Unlike the other constants, this one is not final; the application passes it to the
	 * analytics builder at start-up.
	 */
	public static String FLURRY_KEY = "YOUR_FLURRY_API_KEY";
	public static final String CALL_CENTRE_NO = "02212345678";
	public static final String SOME_ERROR_OCCURED = "Some error occured, please try after sometime";
	public static final String TAXI_PROVIDER = "tabcab_android";
	
	// Real temp 
	public static final String REAL_TEMP = "http://api.openweathermap.org/data/2.5/weather?q=Mumbai,India&APPID=YOUR_OPENWEATHERMAP_APP_ID"; 
	
	
	public static final Boolean IN_TESTING_MODE = true;
	
	public static final String TABCAB_CALLBACK_URL = "http://mob.ridenow.example";
	public static final String TABnotes = "http://www.ridenow.example/tabnotes.php?user=mobilenumber&password=userpassword";

	public static final String FAQ = "http://www.ridenow.example/mfaq.html";
	public static final String TRIP_SURVEY_URL = "http://www.ridenow.example/?page_id=263/";
	public static final String SAFE_ASSURE = "http://www.ridenow.example/safeassure.html";
	public static final String GIFT_OFFERS = "http://www.ridenow.example/offers.html";

	public static final String PACKAGES = "http://www.ridenow.example/?slide=ridenow_sunday_package";
	public static final String RATE_CARD = "http://www.ridenow.example/?page_id=17";
	public static final String TERMS_AND_CONDITIONS_LINK = "http://www.ridenow.example/?page_id=160";
	public static final String GOOGLE_PLUS_LINK = "https://plus.google.com/+RideNowApp/posts";
	public static final String FACEBOOK_LINK = "https://www.facebook.com/RideNowApp";
	public static final String TWITTER_LINK = "https://twitter.com/#!/RideNowApp";
	
	public static final String PROJECT_NUM = "YOUR_GCM_PROJECT_NUMBER";
	public static final String CHECK_APP_VERSION_URL = "http://mob.ridenow.example/getVerisonInfoTest.php";

	public static final String XIDPRIVATEKEY = "YOUR_XID_PRIVATE_KEY";
	public static final String XTIFY_APP_KEY = "YOUR_XTIFY_APP_KEY";
	
	/**
	 * The pattern gives a four-digit year, a two-digit month and day, and a 24-hour time to the
	 * second. The annotation silences the lint warning about building the formatter without an
	 * explicit Locale, so the device's default locale is used.
	 */
	@SuppressLint("SimpleDateFormat")
	public static final SimpleDateFormat dateFormater = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");


	Context context;
}
