/*
 * Builds a ModifyBookingUrlCreator from the trip at construction. invokeWebService passes that
 * creator's URL to the inherited invokeWebservice and returns the resulting stream.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.ModifyBookingUrlCreator;
import com.quasavio.objects.QuasavioTrip;

import java.io.InputStream;

public class ModifyBookingWSInvoker extends WebserviceInvoker {

	ModifyBookingUrlCreator urlCreator;
	public ModifyBookingWSInvoker(QuasavioTrip obj) {
		urlCreator=new ModifyBookingUrlCreator(obj);
	}
	@Override
	public InputStream invokeWebService() {
		return invokeWebservice(urlCreator.getURL());
	}

}
