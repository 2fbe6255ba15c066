package com.quasavio.nio.urlCreator;

public class TransactionInquiryUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/TransactionInquiry?";

	public TransactionInquiryUrlCreator(String id, String token) {
		params.put("transactionId", id);
		params.put("accessToken", token);
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
