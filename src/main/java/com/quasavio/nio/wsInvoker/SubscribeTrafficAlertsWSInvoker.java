/*
 * Builds a SubscribeTrafficAlertsUrlCreator from a trip and a mobile number. invokeWebService
 * passes that creator's URL to the inherited invokeWebservice and returns the resulting stream.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.SubscribeTrafficAlertsUrlCreator;
import com.quasavio.objects.QuasavioTrip;

import java.io.InputStream;

public class SubscribeTrafficAlertsWSInvoker extends WebserviceInvoker {

	SubscribeTrafficAlertsUrlCreator urlCreator;
	public SubscribeTrafficAlertsWSInvoker(QuasavioTrip obj, String mobileNo) {
		urlCreator=new SubscribeTrafficAlertsUrlCreator(obj,mobileNo);
	}

	@Override
	public InputStream invokeWebService() {	
		return invokeWebservice(urlCreator.getURL());
	}

}
