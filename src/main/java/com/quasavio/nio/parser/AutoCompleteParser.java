package com.quasavio.nio.parser;

import com.quasavio.nio.webservice.AutoCompleteFallBackWS;
import com.quasavio.utility.Utility;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class will parse the response of webservice and will return the
 * ArrayList of Search Location
 * 
 */
public class AutoCompleteParser {

	ArrayList<String> resultList = null;
	private final String STATUS_OK="OK";
	private final String STATUS_ZERO_RESULTS="ZERO_RESULTS";

	public AutoCompleteParser() {

	}

	/**
	 * This method will parse data and return the ArrayList of predictions, or
	 * null if the status is not OK or the data could not be parsed
	 * 
	 * @param data
	 * @param latLng
	 * @param areaString
	 * @return
	 */
	public ArrayList<String> parseData(String data, String latLng, String areaString) {
		ArrayList<String> list = null;
		try {
			JSONObject jsonObj = new JSONObject(data);
			// Any status other than OK, including ZERO_RESULTS, returns null, and so do malformed
			// JSON and a missing status.
			if (jsonObj.getString("status").equals(STATUS_OK)) {
				JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");
				resultList = new ArrayList<String>(predsJsonArray.length());
				for (int i = 0, size = predsJsonArray.length(); i < size; i++) {
					resultList.add(predsJsonArray.getJSONObject(i).getString("description"));
				}
				// list is set only after every prediction has parsed, so one prediction lacking
				// "description" returns null rather than a partial list.
				list = resultList;
			} else if (jsonObj.getString("status").equals(STATUS_ZERO_RESULTS)) {
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * Queries the fallback service and parses its ';'-separated reply; returns null when the
	 * service gives no stream or reading fails.
	 */
	private ArrayList<String> getSuggestionFromFallback(String latLng, String areaString) {
		AutoCompleteFallBackParser parser = new AutoCompleteFallBackParser();
		AutoCompleteFallBackWS invoker = new AutoCompleteFallBackWS(latLng, areaString);
		InputStream inputStream = invoker.invokeWebService();
		if (inputStream != null) {
			try {
				String data = Utility.convertStreamToString(inputStream);
				return parser.parseData(data);

			} catch (Exception e) {
			}
		}
		return null;
	}
}
