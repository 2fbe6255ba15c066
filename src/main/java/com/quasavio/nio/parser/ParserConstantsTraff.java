/*
 * Validates JSON responses by their "code" and "value" fields, and reads two payloads from the
 * "ToastMessage" array: a list of message objects, and sponsor details in a CommonParserObjTraff.
 * isSuccess and parseForValidData accept a response only when "code" parses to 200, checkValueTag
 * requires a non-empty "value", and getValueTagErrorMsge supplies the text shown on failure.
 * parseTrafflineMsge runs isSuccess and checkValueTag before it reads any element, while
 * parseSponsoredData applies no status check. The methods read only the constant key fields and
 * keep no state.
 */
package com.quasavio.nio.parser;

import com.quasavio.nio.parserObj.CommonParserObjTraff;
import com.quasavio.nio.parserObj.MsgeFromTrafflineParserObj;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserConstantsTraff {

	/*
	 * tags
	 */
	
	protected final String CODE_TAG = "code";
	protected final String CODE_DESCRIPTION_TAG = "codedesc";
	protected final String VALUE_TAG = "value";
	protected final String COLUMN_NAME_TAG = "colname";
	protected final String USER_VALUE_TAG = "uservalue";
	protected final String TOAST_MESSAGE_TAG = "ToastMessage";
	
	/**
	 * Each of these keys must exist in every ToastMessage element, or parseTrafflineMsge returns
	 * null.
	 */
	protected final String MSGE_ID_TAG = "messageId";
	protected final String MSGE_DESCRIPTION_TAG = "messageDesc";
	protected final String MSGE_FREQUENCY_TAG = "messageFrequency";
	protected final String MSGE_VALIDITY_TAG = "messageValidity";
	protected final String MSGE_CITY_ID_TAG = "cityid";
	
	/**
	 * These are optional keys read by parseSponsoredData, and absent or null ones become empty
	 * strings.
	 */
	private final String MARKER_URL_TAG = "MarkerUrl";
	private final String SPONSOR_LINK_TAG = "SponserLink";

	/**
	 * @param data
	 * 			parseForValidData method will check parse String received from 'data'. If 'data' is empty or code is not 200, the method will return NULL otherwise
	 * 			the data will also be returned.
	 */
	protected String parseForValidData(String data){

		if(data == null || data.equals(""))
			data = null;
		else{
			try{
				JSONObject jsonObj = new JSONObject(data);
				String code = jsonObj.getString(CODE_TAG);
				// A code of "200" returns data unchanged, while "500" gives null and non-numeric
				// text such as "ok" gives null through the catch.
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
			
			// "value" is read as an object first, then as text parsed as a JSON array, then as
			// plain text. Each JSONException just passes to the next try, and a missing "value"
			// makes the last getString throw, so the outer catch returns false.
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
				// A missing key and a JSON null are treated alike, and both return the generic
				// message.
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

		// Null comes back when these gates fail or any element is unreadable, including a
		// non-numeric messageId. An empty ToastMessage array yields an empty list.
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
	
	
	protected CommonParserObjTraff parseSponsoredData(String data){
		
		CommonParserObjTraff sponObj = new CommonParserObjTraff();
		if(data!=null && !data.equals("")){
			try{
				JSONObject jObj = new JSONObject(data);
				JSONArray jArray = new JSONArray(jObj.getString(TOAST_MESSAGE_TAG));
				
				// Every element overwrites the same two fields, so the last element wins: with
				// [{"MarkerUrl":"a"},{"SponserLink":"b"}] the result has an empty marker URL and
				// link "b". A parse failure is swallowed, and the object is returned with whatever
				// was set before it, never null.
				for(int i=0;i<jArray.length();i++){
					JSONObject jSponsered = jArray.getJSONObject(i);
					
					if(jSponsered.has(MARKER_URL_TAG) && !jSponsered.isNull(MARKER_URL_TAG))
						sponObj.setMarkerUrl(jSponsered.getString(MARKER_URL_TAG));
					else
						sponObj.setMarkerUrl("");
					
					if(jSponsered.has(SPONSOR_LINK_TAG) && !jSponsered.isNull(SPONSOR_LINK_TAG))
						sponObj.setSponserLink(jSponsered.getString(SPONSOR_LINK_TAG));
					else
						sponObj.setSponserLink("");
				}
			}catch(Exception e){
			}
		}
		return sponObj;
	}

}
