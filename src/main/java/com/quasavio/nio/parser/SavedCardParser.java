/*
 * Turns a JSON string with a "paymentOptions" array into a list of SavedCard objects, copying nine
 * string fields from each element. The list is also kept in the info field, which is replaced on
 * every call.
 */
package com.quasavio.nio.parser;

import com.quasavio.objects.SavedCard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedCardParser {

	List<SavedCard> info = null;

	public List<SavedCard> parseData(String data) {
		info = new ArrayList<SavedCard>();
		try {
			// data must not be null, and an empty string gives an empty list.
			if (!data.equals("")) {
				JSONObject cardData = new JSONObject(data);
				JSONArray cardArray = cardData.getJSONArray("paymentOptions");

				for (int i = 0; i < cardArray.length(); i++) {

					SavedCard cards = new SavedCard();

					cards.mmid = ((JSONObject) cardArray.get(i)).getString("mmid");
					cards.scheme = ((JSONObject) cardArray.get(i)).getString("scheme");
					cards.token = ((JSONObject) cardArray.get(i)).getString("token");
					cards.expiryDate = ((JSONObject) cardArray.get(i)).getString("expiryDate");
					cards.name = ((JSONObject) cardArray.get(i)).getString("name");
					cards.owner = ((JSONObject) cardArray.get(i)).getString("owner");
					cards.bank = ((JSONObject) cardArray.get(i)).getString("bank");
					cards.number = ((JSONObject) cardArray.get(i)).getString("number");
					cards.type = ((JSONObject) cardArray.get(i)).getString("type");
					info.add(cards);
				}
				return info;
			} else {
				return info;
			}

		} catch (JSONException e) {
			// A JSONException, such as a missing field in one card, stops the loop, and the cards
			// read before it are returned.
			e.printStackTrace();
		}
		return info;
	}
}
