/*
 * Reads an area-validation response into a ValidateAreaObj. A "value" of 1 marks the area valid,
 * and 0 marks it invalid and attaches the "Sugg" array as suggestion strings.
 */
package com.quasavio.nio.parser;

import com.quasavio.nio.parserObj.ValidateAreaObj;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValidateAreaParser {

	private ValidateAreaObj obj;
	private final String SUGGESTION_TAG = "Sugg";
	private String[] suggestionAreaList;

	/**
	 * Returns null when the code is not 200, "value" is neither 0 nor 1, or either is not a
	 * number.
	 */
	public ValidateAreaObj parseData(String request) {

		try {
			obj = new ValidateAreaObj();

			JSONObject jsonObject = new JSONObject(request);
			
			int code = Integer.valueOf(jsonObject.getString("code"));
			int value = Integer.valueOf(jsonObject.getString("value"));
			
			if (code == 200) {
				
				if( value == 0 ) {
					
					// When value is 0, a missing or non-array "Sugg" throws JSONException, so the
					// call returns null rather than an object without suggestions.
					JSONArray suggestion = jsonObject.getJSONArray(SUGGESTION_TAG);
					suggestionAreaList = new String[suggestion.length()];
					for (int i = 0; i < suggestion.length(); i++) {
						suggestionAreaList[i] = suggestion.getString(i);
					}
					obj.setAreaSuggestionList(suggestionAreaList);
					obj.setIsAreaValid(0);

					return obj;

				} else if( value == 1) {
					
					obj.setIsAreaValid(1);
					return obj;
					
				}
			}

			return null;

		} catch (JSONException | NumberFormatException e) {
			return null;
		}
	}

}
