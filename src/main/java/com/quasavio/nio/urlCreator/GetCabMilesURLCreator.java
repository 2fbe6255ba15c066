/*
 * Builds the miles lookup URL for one user, sending the mobile argument under the mobileNo key.
 */
package com.quasavio.nio.urlCreator;

public class GetCabMilesURLCreator extends URLCreator {
	
	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/GetTabMilesForAUser?";
	
	public  GetCabMilesURLCreator(String mobile){
		params.put("mobileNo",mobile);
	}

	private String getBaseURL() {
		return baseURL;
	}
	
	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}
	

}
