package com.lorrovia.parser;

import com.lorrovia.parserObj.AtomAddMoneyParserObj;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class AtomAddMoneyParser
{

        AtomAddMoneyParserObj parserObj = null;

        public AtomAddMoneyParser()
        {
        }

        public AtomAddMoneyParserObj parseData(String response)
        {
                parserObj = new AtomAddMoneyParserObj();
                try
                {
                        JSONObject jsonObj = XML.toJSONObject(response).getJSONObject("Response");
                        if (jsonObj.has("RRN")) {
                                parserObj.isSuccess = true;
                                //Success
                                parserObj.RRN = jsonObj.getString("RRN");
                                parserObj.Status = jsonObj.getString("Status");
                                parserObj.Amount = jsonObj.getString("Amount");
                                parserObj.txnDateTime = jsonObj.getString("txnDateTime");
                                parserObj.RefNo = jsonObj.getString("RefNo");
                                parserObj.Message = jsonObj.getString("Message");        
                                parserObj.ErrorCode = jsonObj.getString("ErrorCode");
                                parserObj.MobileNo = jsonObj.getString("MobileNo");  
                                
                        }else
                        {
                                parserObj.isSuccess=false;
                                //Failure
                                parserObj.Message = jsonObj.getString("Message");        
                                parserObj.ErrorCode = jsonObj.getString("ErrorCode");
                                parserObj.Status = jsonObj.getString("Status");
                        }

                } catch (JSONException e) {
                        parserObj.isSuccess = false;
                        e.printStackTrace();
                }
                return parserObj;
        }

}
