/*
 * Builds a RegisterDeviceUrlCreator from an xId, a mobile number and a device id, in that order.
 * invokeWebService passes its URL to the inherited invokeWebservice.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.RegisterDeviceUrlCreator;

import java.io.InputStream;

public class RegisterDeviceWSInvoker extends WebserviceInvoker {
	
	RegisterDeviceUrlCreator urlCreator;
	public RegisterDeviceWSInvoker(String xId, String mobile, String deviceId) {
		urlCreator=new RegisterDeviceUrlCreator(xId,mobile,deviceId);
	}
	
	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}
	
}
