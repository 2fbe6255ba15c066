/*
 * Packs twelve payment fields into a ManualPaymentUrlCreator at construction. On invocation it
 * rewrites every plus sign in that URL as %20, then hands the URL to the inherited
 * invokeWebservice.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.ManualPaymentUrlCreator;

import java.io.InputStream;

public class ManualPaymentWSInvoker extends WebserviceInvoker {

	ManualPaymentUrlCreator urlCreator;

	public ManualPaymentWSInvoker(String token, String bookingId, String referenceNo, String fare, String toll, String tip, String total, String mobile, String email,
			String status, String payment_mode, String tabMiles) {
		// All twelve arguments are Strings, so a swapped argument still compiles; the order here
		// must match the creator's parameter order exactly.
		urlCreator = new ManualPaymentUrlCreator(token, bookingId, referenceNo, fare, toll, tip, total, mobile, email, status, payment_mode, tabMiles);
	}

	@Override
	public InputStream invokeWebService() {
		// every '+' in the URL is sent as %20
		return invokeWebservice(urlCreator.getURL().replace("+", "%20"));
	}

}
