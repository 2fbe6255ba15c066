/*
 * Static helpers for intents (browser, network settings, dialer), connectivity and location
 * lookups, SMS sending, and conversions between LatLng, strings, dates and styled text. Most of
 * the conversions catch failures and return null or an empty string instead of throwing, so
 * callers must check the result.
 */
package com.quasavio.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.DimenRes;
import android.telephony.SmsManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import com.google.android.gms.maps.model.LatLng;
import com.quasavio.application.logger.Log;
import com.quasavio.global.QuasaVioProperties;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Utility {
	public static void openLinkInBrowser(Context context, String link) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Any ActivityNotFoundException from startActivity reaches the caller.
        context.startActivity(browserIntent);
		
	}
	
	public static void takeUserToSystemNetworkSettings(Context context){
		context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	public static boolean isNetConnectionAvaialble(Activity activity) {
        boolean isConnected = false;
        try {
            ConnectivityManager conn_manager = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conn_manager.getActiveNetworkInfo();
            // No active network, a disconnected one, or any exception all give false.
            if (info != null && info.isConnected()) {
                isConnected = true;
            }
        } catch (Exception exception) {
        }
        return isConnected;
    }

    /*
     * Method : convertLatLngToString
     * Purpose : Convert LatLng to String
     * Params : LatLng object
     * return : String
     */
    public static String convertLatLngToString(LatLng latlng){
    	String s = null;
    	try{
    		// Gives "lat,lng" in Java's double text form, so 19.07 and 72.87 become "19.07,72.87";
    		// a null LatLng is caught and yields null.
    		s = String.valueOf(latlng.latitude) + "," + String.valueOf(latlng.longitude);
    	}
    	catch(Exception e){
    		
    	}
    	return s;
    }
    
    public static String convertLatLngToString(double lat, double lng){
    	String s = null;
    	try{
    		s = String.valueOf(lat) + "," + String.valueOf(lng);
    	}
    	catch(Exception e){
    		
    	}
    	return s;
    }
    
    /*
     * Method : convertstringToLatLng()
     * Purpose : To convert string to LatLng
     * Params : String
     * return : LatLng
     */
    public static LatLng convertStringToLatLng(String latLng) {
		LatLng lng;
		try {
			// Reads the first two comma-separated fields and ignores the rest, so "1,2,3" gives
			// (1,2); fewer than two fields or non-numeric fields are logged and give null.
			String[] str = latLng.split(",");
			lng = new LatLng(Double.valueOf(str[0]),
					Double.valueOf(str[1]));
		} catch (Exception e) {
			Log.e("convertStringToLatLng", e);
			lng = null;
		}
		return lng;
	}
    
    /*
     * Method : getDayFromDate()
     * Params : date
     * return : String
     */
    public static String getDayFromDate (Date date){
    	String s = null;
    	try{
    		Calendar cal = Calendar.getInstance();
    		cal.setTime(date);
    		// DAY_OF_MONTH is not padded, so the 5th gives "5"; a null date is caught and yields
    		// null.
    		s = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
    	}
    	catch (Exception e) {
    		
		}
    	return s;    			
    }
    
    /*
     * Method : callNumberUsingAndroid()
     * Params : Context, number
     */
    public static void callNumberUsingAndroid(Context context,String nos){     	
    	Intent callIntent = new Intent(Intent.ACTION_DIAL);
    	// ACTION_DIAL only opens the dialer with the number filled in; NEW_TASK lets a
    	// non-activity context start it.
    	callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
    	callIntent.setData(Uri.parse("tel:" + nos));
    	context.startActivity(callIntent);
   }
    /*
     * Method : sendSmsToNumber()
     * Params : Context, number, message
     */
    public static void sendSmsToNumber (Context context, String number, String message) {
    	try {
			SmsManager smsManager = SmsManager.getDefault();
			// No sent or delivery intents are passed, so "SMS Sent!" means only that the call did
			// not throw; both toasts appear only in testing mode.
			smsManager.sendTextMessage(number, null, message, null, null);
			UiUtility.showToastFoTesting(context, "SMS Sent!");
		} catch (Exception e) {

			UiUtility.showToastFoTesting(context, "SMS faild, please try again later!");
			e.printStackTrace();
		}
	}
    
    
    /*
     * Method : convertStreamToString()
     * Params : InputStream
     * return : String
     */
    public static String convertStreamToString(InputStream is) {
	        String s = "";
	        try{
	        if (is != null) {
	                // Uses the platform default charset and rebuilds the lines with "\n", so every
	                // line, the last included, ends in "\n" and "\r\n" endings become "\n".
	                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
	                
	                StringBuilder sb = new StringBuilder();
	                String line = null;
	                while ((line = bufferedReader.readLine()) != null) {
	                    sb.append(line + "\n");
	                }
	                is.close();
	                
	                return sb.toString();
	        }
	        // A null stream, or any read failure, returns the empty string.
	        s = "";
	        }
	        catch(Exception e){
	        	
	        }
        return s;
    }
    
    /*
     * Method : getGPS()
     * Params : Context
     * Returns : LatLng object
    */
    public static LatLng getGPS(Context cntxt) { 
	    LocationManager lm = (LocationManager)
	    		cntxt.getSystemService(Context.LOCATION_SERVICE); 
	    List<String> providers = lm.getProviders(true);
	    Location l=null;
	    // Walks the enabled providers from last to first and keeps the first cached fix it finds;
	    // no new fix is requested, so the result is null when none is cached.
	    for (int i=providers.size()-1; i>=0; i--) {
	    	
	            l = lm.getLastKnownLocation(providers.get(i));
	            if (l != null) break;
	    }
	    
	    LatLng gps = null;
	    if (l != null) {
	            gps = new LatLng(l.getLatitude(), l.getLongitude());
	    }

	    return gps;
	} 
    
    /*
     * Method : convertStringToDate()
     * Purpose : To convert string to date using QuasaVioProperties.dateFormater
     * Params : string date
    */
    public static Date convertStringToDate(String date){
    	Date date1 = null;
    	try {
    		// Only ParseException is caught and gives null; the pattern comes from
    		// QuasaVioProperties.dateFormater.
    		date1 = QuasaVioProperties.dateFormater.parse(date);
    	} catch (ParseException e) {
    	}
    	
    	return date1;
    }
    
    /**
     * Sizes the number and its unit separately: dimension "12" with unit "km" gives "12 km", with
     * span 0..2 at size and span 2..5 (the space and the unit) at units, both in pixels taken from
     * dimension resources.
     */
    public static SpannableStringBuilder formatUnitsText(@DimenRes int size, @DimenRes int units, String dimension, String unitText,Context context) {
  	    // Build the resulting text.
  	    SpannableStringBuilder res = new SpannableStringBuilder(dimension).append(" ").append(unitText);
  	    // Resize dimension part.
  	    res.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(size), false), 0, dimension.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  	    // Resize the units part.
  	    res.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(units), false), dimension.length(), res.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

  	    // Return the result.
  	    return res;
  	  }
}
