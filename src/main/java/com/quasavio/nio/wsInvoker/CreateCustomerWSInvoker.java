/*
 * Builds a CreateCustomerUrlCreator from a SignUp object at construction. invokeWebService passes
 * the creator's URL to the inherited invokeWebservice and returns its stream.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.CreateCustomerUrlCreator;
import com.quasavio.objects.SignUp;

import java.io.InputStream;

public class CreateCustomerWSInvoker extends WebserviceInvoker {

	CreateCustomerUrlCreator urlCreator;
	public CreateCustomerWSInvoker(SignUp quasavioUser) {
		urlCreator=new CreateCustomerUrlCreator(quasavioUser);
	}
	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}

}
