/*
 * Calls the update user details web service: the constructor hands mobile, email, fname and Lname
 * to a URL creator, and invokeWebService passes that URL to the inherited invokeWebservice.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.UpdateUserDetailsURLCreator;

import java.io.InputStream;

public class UpdateUserDetailsWSInvoker extends WebserviceInvoker {
	UpdateUserDetailsURLCreator	urlCreator;
	
	public UpdateUserDetailsWSInvoker(String mobile, String email, String fname, String Lname){
		urlCreator = new UpdateUserDetailsURLCreator(mobile, email, fname, Lname);
	}
	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}

}
