/*
 * Builds a GetAllBookingsUrlCreator from a mobile number and a count, the count passed as a
 * string. invokeWebService fetches that URL via the inherited invokeWebservice.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.GetAllBookingsUrlCreator;

import java.io.InputStream;

public class GetAllBookingsWSInvoker  extends WebserviceInvoker {

	GetAllBookingsUrlCreator urlCreator;
	public GetAllBookingsWSInvoker(String mobileNo, String count) {
		urlCreator=new GetAllBookingsUrlCreator(mobileNo,count);
	}
	@Override
	public InputStream invokeWebService() {		
		return invokeWebservice(urlCreator.getURL());
	}

}
