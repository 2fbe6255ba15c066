package com.quasavio.nio.urlCreator;

public class SelectLocationByCityIdUrlCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/SelectLocationByCityId?";

	public SelectLocationByCityIdUrlCreator(String cityId) {
		params.put("cityId", cityId);
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
