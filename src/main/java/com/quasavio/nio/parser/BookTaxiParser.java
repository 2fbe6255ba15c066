/*
 * Reads a booking reply into a CommonParserObjTraff, using the success and message helpers
 * inherited from ParserConstantsTraff. The result object is a field created once, so repeated
 * calls on one instance write into the same object.
 */
package com.quasavio.nio.parser;

import com.quasavio.nio.parserObj.CommonParserObjTraff;

import org.json.JSONObject;

public class BookTaxiParser  extends ParserConstantsTraff{

	CommonParserObjTraff obj=new CommonParserObjTraff();

	public CommonParserObjTraff parseData(String data) {
		try {
			JSONObject jsonObj = new JSONObject(data);
			obj.setMessageObj(parseTrafflineMsge(data));
			if (isSuccess(data)) {
				// Goes on when the value tag check passes or "value" is present and not null;
				// otherwise the generic error text is set.
				if (checkValueTag(data) || !jsonObj.isNull("value")) {	
					// fails with an exception if these tags are missing
					jsonObj.getString("code");
					jsonObj.getString("codedesc");
					if(isSuccess(data))
					{
						obj.setSuccess(true);
						obj.setInfoMesssage(jsonObj.getString("value"));
					}

				} else {
					obj.setErrorMessage("Some error occured");
				}
			}else{
				obj.setErrorMessage(getValueTagErrorMsge(data));
			}
		} catch (Exception e) {
			// Any exception returns null instead of the partly set shared object.
			return null;
		}
		return obj;
	}
}
