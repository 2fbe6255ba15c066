/*
 * Builds a LoginWithForgotPasswordUrlCreator from a mobile number and an OTP, in that order.
 * invokeWebService sends the resulting URL through the inherited invokeWebservice.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.LoginWithForgotPasswordUrlCreator;

import java.io.InputStream;

public class LoginWithForgotPasswordWS extends WebserviceInvoker {

	LoginWithForgotPasswordUrlCreator urlCreator;
	public LoginWithForgotPasswordWS(String mobNo, String otp) {
		urlCreator=new LoginWithForgotPasswordUrlCreator(mobNo,otp);
	}
	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}

}
