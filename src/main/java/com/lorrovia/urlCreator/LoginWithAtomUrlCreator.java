package com.lorrovia.urlCreator;

import com.lorrovia.constants.AtomConstants;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginWithAtomUrlCreator
{

        public String getURL()
        {
                return "https://prepaid.atomtech.in/PrePaidCard/DataProcess.aspx";

        }

        public ArrayList<NameValuePair> getBody(String firstName,String lastName,String mobileNo,String email) {
                ArrayList<NameValuePair> body = new ArrayList<NameValuePair>(2);
                body.add(new BasicNameValuePair("FirstName", firstName));
                body.add(new BasicNameValuePair("LastName", lastName));
                body.add(new BasicNameValuePair("MobileNo", mobileNo));
                body.add(new BasicNameValuePair("InCloseLoop", "1"));
                
                body.add(new BasicNameValuePair("IsVertual", "1"));
                body.add(new BasicNameValuePair("FullKYC", "1"));
                body.add(new BasicNameValuePair("Email", email));
                
                body.add(new BasicNameValuePair("IssuerID", AtomConstants.IssuerID));
                body.add(new BasicNameValuePair("ProcessType", "ENROLL"));
                return body;
        }

}
