/*
 * Geocodes a free-text address through the Google Geocoding JSON web service and returns the first
 * match's latitude and longitude. The single static method builds a query URL carrying the
 * URL-encoded address, sends it as an HTTP POST, reads the whole body into a string, then walks
 * results[0].geometry.location. Errors raised inside its try blocks end in a null return rather
 * than a thrown exception.
 */
package thirdParty.geoCoding.google;

import com.quasavio.application.logger.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeoCoding {

	/**
	 * Returns {lat, lng}, or null when the request, the read or the parse fails, or when results
	 * is empty; mStartAdrs must be non-null because it is dereferenced before any try block.
	 */
	public static double[] GeoCoding(String mStartAdrs) {
		InputStream is = null;
		HttpClient httpclient = null;
		String result = null;

		String tempNameOfAddress = mStartAdrs;
		ArrayList<NameValuePair> param = new ArrayList<NameValuePair>(2);
		param.add(new BasicNameValuePair("address=", mStartAdrs.toString()));
		String[] arrSearch = tempNameOfAddress.split(",");
		// Spaces become '+' and commas "%2C", so "1 Main St, X" is sent as "1+Main+St%2C+X".
		String streetEncoded = URLEncoder.encode(mStartAdrs);
		String PLACES_API_GEOCODING_BASE1 = "https://maps.googleapis.com/maps/api/geocode/json?" + "sensor=false&" + "address=" + streetEncoded;

		// http post
		try {
			httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(PLACES_API_GEOCODING_BASE1);

			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();

			is = entity.getContent();
			is.toString();
			Log.i("traffline", is.toString());

		} catch (ClientProtocolException e) {
			Log.e("", e);
		} catch (IOException e) {
			Log.e("", e);
		} catch (Exception e) {
			Log.e("log_tag", "Error in http request " + e.toString());
		}

		// convert response to string
		try {
			// If the request failed, is is still null, the reader constructor throws, and result
			// stays null.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();
			Log.i("log_tag", result);
		} catch (Exception e) {
			Log.e("log_tag", "Error converting result " + e.toString());
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e("log_tag", "Error closing stream " + e.toString());
				}
			}
			// A new client is built on every call, so its connection manager is shut down here
			// each time.
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}

		// turning string into json objects
		double[] lattandlngg = null;
		try {
			// A null result or an empty results array throws in this block, and both catches leave
			// lattandlngg null.
			JSONObject jsonObj = new JSONObject(result);
			JSONArray results_ary = jsonObj.getJSONArray("results");
			JSONObject resultsObj = results_ary.getJSONObject(0);
			JSONObject geometryObj = resultsObj.getJSONObject("geometry");
			JSONObject locationObj = geometryObj.getJSONObject("location");
			String latt = locationObj.getString("lat");
			String lngg = locationObj.getString("lng");
			double lattt = Double.valueOf(latt);
			double lnggg = Double.valueOf(lngg);
			lattandlngg = new double[] { lattt, lnggg };

		} catch (JSONException e) {
			Log.e("", e);
		} catch (Exception e) {

		}
		return lattandlngg;
	}

}
