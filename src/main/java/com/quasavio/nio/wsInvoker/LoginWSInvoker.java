/*
 * Builds a LoginUrlCreator from a QuasavioUser at construction. invokeWebService passes that URL
 * to the inherited invokeWebservice and returns its stream.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.LoginUrlCreator;
import com.quasavio.objects.QuasavioUser;

import java.io.InputStream;

public class LoginWSInvoker extends WebserviceInvoker {

	LoginUrlCreator urlCreator;
	public LoginWSInvoker(QuasavioUser obj) {
		urlCreator=new LoginUrlCreator(obj);
	}
	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}

}
