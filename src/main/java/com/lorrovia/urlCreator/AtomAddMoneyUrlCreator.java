package com.lorrovia.urlCreator;

import com.quasavio.SharedPreference.SharedPreferenceConnector;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AtomAddMoneyUrlCreator
{

        public String getURL()
        {
               return "https://mob.taxiapp.example/atom_pg/atom_addMoney.php";
                
        }
        
	public ArrayList<NameValuePair> getBody(String mobileNo,String amount,String referenceNo,String txnDate) {
		ArrayList<NameValuePair> body = new ArrayList<NameValuePair>(2);
		body.add(new BasicNameValuePair("amountToAdd",amount));
		body.add(new BasicNameValuePair("nameOfUser",SharedPreferenceConnector.ATOM_FIRST_NAME));
		body.add(new BasicNameValuePair("mobileNoOfUser",mobileNo));
		body.add(new BasicNameValuePair("emailIdOfUser",SharedPreferenceConnector.ATOM_EMAIL));
		return body;
	}
	
}
