/*
 * Turns a response into a CommonParserObjTraff that carries its toast messages plus either an info
 * message from "value" or an error message, and any exception gives null.
 */
package com.quasavio.nio.parser;

import com.quasavio.nio.parserObj.CommonParserObjTraff;

import org.json.JSONObject;

public class WriteToUsParser extends ParserConstantsTraff{

	/**
	 * There is one object per parser, reused by every parseData call, so fields set by an earlier
	 * call stay set.
	 */
	CommonParserObjTraff obj = new CommonParserObjTraff();
	public CommonParserObjTraff parseData(String result){
		
		try {
			JSONObject jsonObj = new JSONObject(result);

			obj.setMessageObj(parseTrafflineMsge(result));

			if(isSuccess(result)){
				if(!checkValueTag(result) && jsonObj.isNull(VALUE_TAG)){
					obj.setErrorMessage("Some error occured, please try after sometime");
					return obj;
				}else{
					// These reads throw if "code" or "codedesc" is missing, which makes the call
					// return null.
					jsonObj.getString(CODE_TAG);
					jsonObj.getString(CODE_DESCRIPTION_TAG);
					
					if(isSuccess(result)){
						obj.setSuccess(true);
						obj.setInfoMesssage(jsonObj.getString(VALUE_TAG));
					}
					
					return obj;
				}
			}
			else{
				obj.setErrorMessage(getValueTagErrorMsge(result));
				return obj;
			}

		}catch (Exception e) {
			return null;
		}
		
	}

}
