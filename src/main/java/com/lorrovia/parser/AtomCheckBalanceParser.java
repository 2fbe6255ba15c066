package com.lorrovia.parser;

import com.lorrovia.parserObj.AtomCheckBalanceParserObj;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class AtomCheckBalanceParser
{

        AtomCheckBalanceParserObj parserObj = null;

        public AtomCheckBalanceParser()
        {
        }

        public AtomCheckBalanceParserObj parseData(String response)
        {
                parserObj = new AtomCheckBalanceParserObj();
                try
                {
                        JSONObject jsonObj = XML.toJSONObject(response).getJSONObject("Response");
                        if (jsonObj.has("Balance")) {
                                parserObj.isSuccess = true;
                                parserObj.Balance = jsonObj.getString("Balance");
                                parserObj.Message = jsonObj.getString("Message");        
                                parserObj.ErrorCode = jsonObj.getString("ErrorCode");
                                parserObj.Status = jsonObj.getString("Status");
                        }else
                        {
                                parserObj.isSuccess=false;
                                parserObj.Message = jsonObj.getString("Message");        
                                parserObj.ErrorCode = jsonObj.getString("ErrorCode");
                                parserObj.Status = jsonObj.getString("Status");
                        }

                } catch (JSONException e) {
                        e.printStackTrace();
                }
                return parserObj;
        }

}
