/*
 * Builds a CheckIfUserExitsInPayUUrlCreator from an email and a mobile number. invokeWebService
 * returns the stream that the inherited invokeWebservice gives for that URL.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.CheckIfUserExitsInPayUUrlCreator;

import java.io.InputStream;

public class CheckIfUserExitsInPayUWS extends WebserviceInvoker {

	CheckIfUserExitsInPayUUrlCreator urlCreator;
	public CheckIfUserExitsInPayUWS(String email, String mobile) {

		urlCreator=new CheckIfUserExitsInPayUUrlCreator(email, mobile);
	}

	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}
}
