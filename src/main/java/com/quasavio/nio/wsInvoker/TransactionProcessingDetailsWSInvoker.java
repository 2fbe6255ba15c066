/*
 * Builds a TransactionProcessingDetailsUrlCreator from an id, a token, a number, an email and a
 * payment mode, all strings passed in the same order. invokeWebService sends that URL through the
 * inherited invokeWebservice.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.TransactionProcessingDetailsUrlCreator;

import java.io.InputStream;

public class TransactionProcessingDetailsWSInvoker extends WebserviceInvoker {

	TransactionProcessingDetailsUrlCreator urlCreator;
	
	public TransactionProcessingDetailsWSInvoker(String id,String token,String no,String email,String PaymentMode) {

		urlCreator=new TransactionProcessingDetailsUrlCreator(id,token,no,email,PaymentMode);
	}

	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}
	
	
}
