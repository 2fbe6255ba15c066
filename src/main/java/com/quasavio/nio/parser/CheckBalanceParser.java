/*
 * Maps a balance reply to a CheckBalanceParserObj, marking success and copying "value" when that
 * key exists and marking failure otherwise.
 */
package com.quasavio.nio.parser;

import com.quasavio.nio.parserObj.CheckBalanceParserObj;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckBalanceParser {

	CheckBalanceParserObj parserObj = null;

	public CheckBalanceParser() {

	}

	public CheckBalanceParserObj parseData(String data) {
		parserObj = new CheckBalanceParserObj();
		try {
			JSONObject jsonObj = new JSONObject(data);
			if (jsonObj.has("value")) {
				parserObj.isSuccess = true;
				parserObj.value = jsonObj.getString("value");

			} else {
				parserObj.isSuccess = false;

			}
		} catch (JSONException e) {
			// Malformed JSON is only logged; the new object is still returned with whatever its
			// constructor set.
			e.printStackTrace();

		}

		return parserObj;
	}

}
