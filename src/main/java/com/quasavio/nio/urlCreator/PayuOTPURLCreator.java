/*
 * Builds the OTP verification URL for a new user from an email, a mobile number and the OTP.
 */
package com.quasavio.nio.urlCreator;

public class PayuOTPURLCreator extends URLCreator {

	private final String baseURL = "https://api.cabservice.example:8082/TAXICABWS.asmx/VerifyOTPForPayUNewUsers?";

	public PayuOTPURLCreator( String email,String mobile,String otp) {
		
		params.put("mobileNo", mobile);
		// The email goes under emailUser, not email as in CheckIfUserExitsInPayUUrlCreator, and
		// privtateKey repeats that creator's fixed value.
		params.put("emailUser", email);
		params.put("otp", otp);
		params.put("privtateKey", "YOUR_PRIVATE_KEY");
	}

	private String getBaseURL() {
		return baseURL;
	}

	@Override
	public String getURL() {
		return getBaseURL() + addKeyValueParamsWithQuasavioConstants();
	}

}
