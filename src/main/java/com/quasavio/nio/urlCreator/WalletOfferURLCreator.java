package com.quasavio.nio.urlCreator;

public class WalletOfferURLCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/GetWalletOffers?";

	public WalletOfferURLCreator(String offer) {
		params.put("offerCode", offer);
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
