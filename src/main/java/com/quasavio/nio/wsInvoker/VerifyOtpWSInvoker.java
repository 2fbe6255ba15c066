/*
 * Calls the OTP verification web service: the constructor hands password, otp, isOtp and mobile to
 * a URL creator, and invokeWebService passes that URL to the inherited invokeWebservice.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.VerifyOtpUrlCreator;

import java.io.InputStream;

public class VerifyOtpWSInvoker extends WebserviceInvoker {
	VerifyOtpUrlCreator urlCreator;

	public VerifyOtpWSInvoker(String password, String otp, String isOtp, String mobile) {
		urlCreator = new VerifyOtpUrlCreator(password, otp, isOtp, mobile);
	}
	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}

}
