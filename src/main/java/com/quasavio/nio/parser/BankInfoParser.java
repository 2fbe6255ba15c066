/*
 * Turns a JSON reply into one BankInfo holding two credit card types, two debit card types and one
 * name-to-issuer-code map per net banking entry. A new BankInfo is built on each call and kept in
 * a field, so a later call replaces it.
 */
package com.quasavio.nio.parser;

import com.quasavio.objects.BankInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class will parse Bank Information
 * 
 */
public class BankInfoParser {

	BankInfo info = null;

	public BankInfo parseData(String data) {
		info = new BankInfo();
		try {
			// An empty string skips all parsing and returns an empty BankInfo.
			if (!data.equals("")) {
				JSONObject jsonObj = new JSONObject(data);
				JSONArray array = jsonObj.getJSONArray("creditCard");
				// Only indexes 0 and 1 are read; an array with fewer than two entries throws
				// JSONException and leaves the lists partly filled.
				String cardType1 = array.getString(0);
				String cardType2 = array.getString(1);
				info.creditCards.add(cardType1);
				info.creditCards.add(cardType2);
				array = jsonObj.getJSONArray("debitCard");
				String debitCard1 = array.getString(0);
				String debitCard2 = array.getString(1);
				info.debitCards.add(debitCard1);
				info.debitCards.add(debitCard2);

				JSONArray bankArray = jsonObj.getJSONArray("netBanking");

				for (int i = 0; i < bankArray.length(); i++) {
					// Each bank gets its own map holding exactly one name-to-code pair.
					Map<String, String> map = new HashMap<String, String>();
					JSONObject jsonObjBank = bankArray.getJSONObject(i);
					String bankName = jsonObjBank.getString("bankName");
					String bankCode = jsonObjBank.getString("issuerCode");
					map.put(bankName, bankCode);
					info.bankDetails.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

}
