package com.lorrovia.urlCreator;

import com.lorrovia.constants.AtomConstants;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AtomCheckBalanceUrlCreator
{

        public String getURL()
        {
                return "https://prepaid.atomtech.in/PrePaidCard/DataProcess.aspx";

        }

        public ArrayList<NameValuePair> getBody(String ContactNO) {
                ArrayList<NameValuePair> body = new ArrayList<NameValuePair>(2);
                body.add(new BasicNameValuePair("FindBy", ContactNO));
                body.add(new BasicNameValuePair("CardNo_MobileNo", ContactNO));
                body.add(new BasicNameValuePair("IssuerID", AtomConstants.IssuerID));
                body.add(new BasicNameValuePair("TerminalID", AtomConstants.TerminalID));
                body.add(new BasicNameValuePair("TerminalPIN", AtomConstants.TerminalPIN));
                body.add(new BasicNameValuePair("ProcessType", "BE"));
                
                return body;
        }

}
