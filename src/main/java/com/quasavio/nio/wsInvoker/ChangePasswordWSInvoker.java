/*
 * Passes email, mobile number, old password and new password, in that order, to a
 * ChangePasswordUrlCreator. invokeWebService sends the resulting URL through the inherited
 * invokeWebservice.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.ChangePasswordUrlCreator;

import java.io.InputStream;

public class ChangePasswordWSInvoker extends WebserviceInvoker {

	ChangePasswordUrlCreator urlCreator;
	public ChangePasswordWSInvoker(String email, String mobileNo, String oldPass, String newPass) {
		urlCreator=new ChangePasswordUrlCreator(email,mobileNo,oldPass,newPass);
	}
	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}

}
