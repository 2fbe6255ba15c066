/*
 * Combines a trip and a user into one EmailReceiptUrlCreator. invokeWebService passes that
 * creator's URL to the inherited invokeWebservice and returns the stream it produces.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.EmailReceiptUrlCreator;
import com.quasavio.objects.QuasavioTrip;
import com.quasavio.objects.QuasavioUser;

import java.io.InputStream;

public class EmailReceiptWSInvoker extends WebserviceInvoker {

	EmailReceiptUrlCreator urlCreator;
	public EmailReceiptWSInvoker(QuasavioTrip _mtrip, QuasavioUser obj) {
		urlCreator=new EmailReceiptUrlCreator(_mtrip,obj);
	}
	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}

}
