/*
 * Builds a RegisterWithPayUURLCreator from an email and a mobile number. invokeWebService returns
 * the stream that the inherited invokeWebservice gives for that URL.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.RegisterWithPayUURLCreator;

import java.io.InputStream;

public class RegisterWithPayUWSInvoker extends WebserviceInvoker {

	RegisterWithPayUURLCreator urlCreator;
	public RegisterWithPayUWSInvoker(String email, String mobile) {

		urlCreator=new RegisterWithPayUURLCreator(email, mobile);
	}

	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}

}
