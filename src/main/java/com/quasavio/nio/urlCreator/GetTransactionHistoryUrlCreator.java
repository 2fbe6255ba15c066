/*
 * Builds the transaction history URL.
 */
package com.quasavio.nio.urlCreator;

public class GetTransactionHistoryUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/GetTransactionHistory?";

	public GetTransactionHistoryUrlCreator( String mobileNo,String count) {
		// The mobileNo argument is sent under the refNo key, and count under RecordFrom.
		params.put("refNo",mobileNo);
		params.put("RecordFrom",count);
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
