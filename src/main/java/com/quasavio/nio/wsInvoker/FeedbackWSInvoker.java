/*
 * Builds a FeedbackUrlCreator from the user and the feedback text. invokeWebService sends that URL
 * through the inherited invokeWebservice and returns the resulting stream.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.FeedbackUrlCreator;
import com.quasavio.objects.QuasavioUser;

import java.io.InputStream;

public class FeedbackWSInvoker extends WebserviceInvoker {

	FeedbackUrlCreator urlCreator;
	public FeedbackWSInvoker(QuasavioUser obj, String feedback) {
		urlCreator=new FeedbackUrlCreator(obj,feedback);
	}
	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}

}
