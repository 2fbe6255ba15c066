/*
 * Builds a TransactionInquiryUrlCreator from an id and a token, in that order. invokeWebService
 * fetches that URL through the inherited invokeWebservice.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.TransactionInquiryUrlCreator;

import java.io.InputStream;

public class TransactionInquiryWSInvoker extends WebserviceInvoker {

	TransactionInquiryUrlCreator urlCreator;
	
	public TransactionInquiryWSInvoker(String id,String token) {

		urlCreator=new TransactionInquiryUrlCreator(id,token);
	}

	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}
	
	
}
