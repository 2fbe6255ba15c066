/*
 * Checks JSON response strings by their "code" field, which must parse to 200, and their "value"
 * field, which holds either the payload or an error text. isSuccess and parseForValidData apply
 * the code test, checkValueTag tests that "value" is non-empty, and getValueTagErrorMsge picks the
 * text to show when a response fails. parseTrafflineMsge uses isSuccess and checkValueTag as gates
 * before it turns the "ToastMessage" array into message objects. The fields are key names, and no
 * method keeps state between calls.
 */
package com.quasavio.nio.parser;

import com.quasavio.nio.parserObj.MsgeFromTrafflineParserObj;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserConstants {

	/*
	 * tags
	 */
	protected final String DATA_TAG = "data";
	protected final String INFO_MSGE_TAG = "InfoMsg";
	protected final String CODE_TAG = "code";
	protected final String CODE_DESCRIPTION_TAG = "codedesc";
	protected final String VALUE_TAG = "value";
	protected final String COLUMN_NAME_TAG = "colname";
	protected final String USER_VALUE_TAG = "uservalue";
	protected final String TOAST_MESSAGE_TAG = "ToastMessage";
	
	protected final String MSGE_ID_TAG = "messageId";
	protected final String MSGE_DESCRIPTION_TAG = "messageDesc";
	protected final String MSGE_FREQUENCY_TAG = "messageFrequency";
	protected final String MSGE_VALIDITY_TAG = "messageValidity";
	protected final String MSGE_CITY_ID_TAG = "cityid";
	
	private final String MARKER_URL_TAG = "MarkerUrl";
	private final String SPONSOR_LINK_TAG = "SponserLink";

	/**
	 * @param data
	 * 			parseForValidData method will check parse String received from 'data'. If 'data' is empty or code is not 200, the method will return NULL otherwise
	 * 			the data will also be returned.
	 */
	protected String parseForValidData(String data){

		// Accepted input comes back unchanged, so callers test for null. For example,
		// {"code":"200"} is returned as is, while {"code":"404"} gives null, as does {"code":"OK"}
		// once Integer.valueOf throws into the catch.
		if(data == null || data.equals(""))
			data = null;
		else{
			try{
				JSONObject jsonObj = new JSONObject(data);
				String code = jsonObj.getString(CODE_TAG);
				if((Integer.valueOf(code)) != 200)
					data = null;
			}catch(Exception e){
				data = null;
			}
		}

		return data;
	}


	/**
	 * @param result
	 * @return Check if the code coming with the result is 200 & return true/false accordingly
	 */
	protected Boolean isSuccess(String result){
		Boolean isSuccess = false;

		if(result == null || result.equals(""))
			isSuccess = false;
		else{
			try{
				JSONObject jsonObj = new JSONObject(result);
				String code = jsonObj.getString(CODE_TAG);
				if(Integer.valueOf(code) == 200)
					isSuccess = true;
				else
					isSuccess = false;
			}catch(Exception e){
				isSuccess = false;
			}
		}

		return isSuccess;
	}
	
	/**
	 * @param result
	 * @return Check the "value" tag with the result & return true/false accordingly
	 */
	protected Boolean checkValueTag(String result){
		Boolean isValue = false;
		try{
			JSONObject jsonObj = new JSONObject(result);
			JSONObject jsonObj2 = null;
			JSONArray jsonArray = null; 
			
			// "value" is tried as an object, then as text that parses as a JSON array, then as
			// plain text. A JSONException only passes to the next attempt, and a missing key makes
			// the last getString throw, so the outer catch returns false.
			try{
				jsonObj2 = jsonObj.getJSONObject(VALUE_TAG);
				if(jsonObj2.length() > 0 && !jsonObj.getString(VALUE_TAG).equals(""))
					return true;
			}catch(JSONException e){
				
			}
			
			try{
				jsonArray = new JSONArray(jsonObj.getString(VALUE_TAG));
				if(jsonArray.length() > 0 && !jsonObj.getString(VALUE_TAG).equals(""))
					return true;
			}catch(JSONException e){
				
			}
			
			String value = jsonObj.getString(VALUE_TAG);
			if(value != null && !value.equals(""))
				return true;
				
		}catch(Exception e){
			return false;
		}
		return isValue;
	}
	
	/**
	 * @return getValueTagErrorMsge() returns error message coming with "value" tag if any 
	 */
	protected String getValueTagErrorMsge(String result){
		String msge = "Some error occured, please try after sometime";
		if(result == null || result.equals(""))
			return msge;
		else{
			try{
				JSONObject jsonObj = new JSONObject(result);
				// isNull is true for a missing key as well as for an explicit JSON null, and both
				// get the generic message.
				if(jsonObj.isNull(VALUE_TAG))
					return "Some error occured, please try after sometime";
				else if(!jsonObj.getString(VALUE_TAG).equals(""))
					return jsonObj.getString(VALUE_TAG);
				else
					return "Some error occured, please try after sometime";
			}catch(Exception e){
				return msge;
			}
		}
	}
	
	protected ArrayList<MsgeFromTrafflineParserObj> parseTrafflineMsge(String data){
		MsgeFromTrafflineParserObj msgeObj = null;
		ArrayList<MsgeFromTrafflineParserObj> list = null;

		// A null result means a failed gate or an unreadable element, while an empty ToastMessage
		// array gives an empty list instead.
		if(isSuccess(data) && checkValueTag(data)){
			list = new ArrayList<MsgeFromTrafflineParserObj>();

			if(data == null || data.equals(""))
				data = null;
			else{
				try{
					JSONObject jsonObject = new JSONObject(data);

					JSONArray jsonArray = new JSONArray(jsonObject.getString(TOAST_MESSAGE_TAG));
					for(int i=0;i<jsonArray.length();i++){
						JSONObject jAlert = jsonArray.getJSONObject(i);
						msgeObj = new MsgeFromTrafflineParserObj();

						// A non-numeric messageId throws NumberFormatException, and the catch then
						// drops the whole list, not only this element.
						msgeObj.setMessageId(Integer.valueOf(jAlert.getString(MSGE_ID_TAG)));
						msgeObj.setMessageDescription(jAlert.getString(MSGE_DESCRIPTION_TAG));
						msgeObj.setMessagefrequency(jAlert.getString(MSGE_FREQUENCY_TAG));
						msgeObj.setMessageValidity(jAlert.getString(MSGE_VALIDITY_TAG));
						msgeObj.setCityId(jAlert.getString(MSGE_CITY_ID_TAG));

						list.add(msgeObj);
					}

				}catch(Exception e){
					return null;
				}
			}
		}
		return list;
	}

}
