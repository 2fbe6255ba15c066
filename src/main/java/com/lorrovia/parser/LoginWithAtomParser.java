package com.lorrovia.parser;

import com.lorrovia.parserObj.LoginWithAtomParserObj;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class LoginWithAtomParser
{

        LoginWithAtomParserObj parserObj = null;

        public LoginWithAtomParser()
        {
        }

        public LoginWithAtomParserObj parseData(String response)
        {
                parserObj = new LoginWithAtomParserObj();
                try
                {
                        JSONObject jsonObj = XML.toJSONObject(response).getJSONObject("Response");
                        if (jsonObj.has("MobileNo")) {
                                parserObj.isSuccess = true;
                                parserObj.ErrorCode = jsonObj.getString("ErrorCode");
                                parserObj.Message = jsonObj.getString("Message");        
                                parserObj.Status = jsonObj.getString("Status");
                                parserObj.CardNo = jsonObj.getString("CardNo");
                                parserObj.MobileNo = jsonObj.getString("MobileNo");  
                                parserObj.LastName = jsonObj.getString("LastName");
                                parserObj.FirstName = jsonObj.getString("FirstName");  
                        }else
                        {
                                parserObj.isSuccess=false;
                                parserObj.ErrorCode = jsonObj.getString("ErrorCode");
                                parserObj.Message = jsonObj.getString("Message");        
                                parserObj.Status = jsonObj.getString("Status");
                        }

                } catch (JSONException e) {
                        parserObj.isSuccess = false;
                        e.printStackTrace();
                }
                return parserObj;
        }

}
