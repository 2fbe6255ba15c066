/*
 * Builds a GetTransactionHistoryUrlCreator from a mobile number and a count given as a string.
 * invokeWebService sends that URL through the inherited invokeWebservice and returns the response
 * stream.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.GetTransactionHistoryUrlCreator;

import java.io.InputStream;

public class GetTransactionHistoryWSInvoker extends WebserviceInvoker {

	GetTransactionHistoryUrlCreator urlCreator;

	public GetTransactionHistoryWSInvoker(String mobileNo, String count) {
		urlCreator = new GetTransactionHistoryUrlCreator(mobileNo, count);
	}

	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}

}
