/*
 * Plain record of a payment transaction: amount, currency, status and type, receipt and merchant
 * transaction ids, mobile and email, cab number, SaathiId, a comment and a numeric Id.
 */
package com.quasavio.objects;

public class TransactionDetails {
	public String Amount;
	public String MobileNo;
	public String CabNo;
	public String EmailId;
	public String TxnDatetime;
	public String ReceiptNo;
	public String PaymentStatus;
	public String PaymentType;
	public String merchantTransactionId;
	public String Comment;
	public String Currency;
	public String SaathiId;
	public int Id;

}
