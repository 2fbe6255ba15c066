package com.quasavio.nio.urlCreator;

public class TransactionProcessingDetailsUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/TransactionProcessingDetails?";

	public TransactionProcessingDetailsUrlCreator(String id, String token, String mobileNo, String email, String paymentMode) {
		params.put("transactionId", id);
		params.put("accessToken", token);
		params.put("mobileNo", mobileNo);
		params.put("emailId", email);
		params.put("paymentMode", paymentMode);
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
