/*
 * Builds a PayuOTPURLCreator from an email, a mobile number and an OTP. invokeWebService fetches
 * that URL through the inherited invokeWebservice.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.PayuOTPURLCreator;

import java.io.InputStream;

public class PayuOTPWSInvoker extends WebserviceInvoker {

	PayuOTPURLCreator urlCreator;
	public PayuOTPWSInvoker(String email, String mobile, String otp) {

		urlCreator=new PayuOTPURLCreator(email, mobile,otp);
	}

	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}
	
	
}
