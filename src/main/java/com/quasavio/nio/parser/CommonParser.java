package com.quasavio.nio.parser;

import com.quasavio.application.logger.Log;
import com.quasavio.nio.parserObj.CommonParserObj;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParser extends ParserConstants {
	
	CommonParserObj obj=new CommonParserObj();
	
	/**
	 * This method will parse the Common object and set the info message or the
	 * respective data in the Common Parser object
	 * @param data
	 * @return the parsed object, or null if neither data nor info message is present
	 */
	public CommonParserObj parseData(String data) {
		try {
			JSONObject jsonObj = new JSONObject(data);
			if (jsonObj.has("data") || jsonObj.has("InfoMsg")) {
				// An absent "data" key also counts as null, so InfoMsg is read, and throws if it
				// is missing too.
				if ((jsonObj.isNull("data"))) {
					obj.setInfoMsge(jsonObj.getString("InfoMsg"));
				} else {
					obj.setData(jsonObj.getString("data"));
				}
				return obj;
			}

		} catch (JSONException e) {
			
			Log.e("parseData", e);
			return null;
			
		} catch (Exception e) {
			Log.e("parseData", e);
			return null;
			
		}
		// Reached when neither key is present.
		return null;
	}
}
