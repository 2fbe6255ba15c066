/*
 * Converts a transaction history reply into TransactionDetails objects, copying thirteen fields
 * from each entry of the "data" array. Entries are filtered only after all their fields are read,
 * so a missing key even in an entry that would be skipped fails the whole parse.
 */
package com.quasavio.nio.parser;

import android.annotation.SuppressLint;

import com.quasavio.objects.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class will parse the transaction history into a list of
 * TransactionDetails, skipping entries without receipt number or payment status
 * 
 */
public class GetTransactionHistoryParser {

	public GetTransactionHistoryParser() {
	}

	@SuppressLint("SimpleDateFormat")
	public List<TransactionDetails> parse(String data) {
		// Starts empty, so a "data" array with no entries, or with every entry filtered out,
		// yields an empty list rather than null.
		List<TransactionDetails> details = new ArrayList<TransactionDetails>();
		try {

			JSONObject jsonObj = new JSONObject(data);

			JSONArray bookings = jsonObj.getJSONArray("data");

			for (int i = 0; i < bookings.length(); i++) {
				TransactionDetails detail = new TransactionDetails();
				// Id must be readable as an int; every other field is read as a string.
				int count = ((JSONObject) bookings.get(i)).getInt("Id");
				String Amount = ((JSONObject) bookings.get(i)).getString("Amount");
				String CabNo = ((JSONObject) bookings.get(i)).getString("CabNo");
				String Comment = ((JSONObject) bookings.get(i)).getString("Comment");
				String Currency = ((JSONObject) bookings.get(i)).getString("Currency");
				String EmailId = ((JSONObject) bookings.get(i)).getString("EmailId");
				String MobileNo = ((JSONObject) bookings.get(i)).getString("MobileNo");
				String PaymentStatus = ((JSONObject) bookings.get(i)).getString("PaymentStatus");
				String PaymentType = ((JSONObject) bookings.get(i)).getString("PaymentType");
				String ReceiptNo = ((JSONObject) bookings.get(i)).getString("ReceiptNo");
				String SaathiId = ((JSONObject) bookings.get(i)).getString("SaathiId");
				String TxnDatetime = ((JSONObject) bookings.get(i)).getString("TxnDatetime");
				String merchantTransactionId = ((JSONObject) bookings.get(i)).getString("merchantTransactionId");

				detail.Id = count;
				detail.Amount = Amount;
				detail.CabNo = CabNo;
				detail.Comment = Comment;
				detail.Currency = Currency;
				detail.EmailId = EmailId;
				detail.MobileNo = MobileNo;
				detail.PaymentStatus = PaymentStatus;
				detail.PaymentType = PaymentType;
				detail.ReceiptNo = ReceiptNo;
				detail.SaathiId = SaathiId;
				detail.TxnDatetime = TxnDatetime;
				detail.merchantTransactionId = merchantTransactionId;
				// The check compares against the text "null", so e.g. an entry with ReceiptNo
				// "null" and PaymentStatus "Success" is dropped, while one with both fields
				// holding other text is kept.
				if (!(ReceiptNo.equals("null")) && !(PaymentStatus.equals("null"))) {
					details.add(detail);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// On any exception the whole result becomes null, not the entries gathered so far.
			details = null;
		}
		return details;
	}
}
