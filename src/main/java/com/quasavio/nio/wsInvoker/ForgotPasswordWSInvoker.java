/*
 * Builds a ForgotPasswordUrlCreator from a single mobile number. invokeWebService returns the
 * stream that the inherited invokeWebservice gives for its URL.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.ForgotPasswordUrlCreator;

import java.io.InputStream;

public class ForgotPasswordWSInvoker extends WebserviceInvoker {

	ForgotPasswordUrlCreator urlCreator;
	public ForgotPasswordWSInvoker(String mobileNo) {
		urlCreator=new ForgotPasswordUrlCreator(mobileNo);
	}
	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}

}
