/*
 * Calls the wallet offer web service: the offer string from the constructor feeds a URL creator,
 * whose URL invokeWebService passes to the inherited invokeWebservice.
 */
package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.urlCreator.WalletOfferURLCreator;

import java.io.InputStream;

public class WalletOfferWS extends WebserviceInvoker {

	WalletOfferURLCreator urlCreator;
	 public WalletOfferWS(String offer)
	  {
		 urlCreator=new WalletOfferURLCreator(offer);
	  }
	@Override
	public InputStream invokeWebService() {
		
		
		return  invokeWebservice(urlCreator.getURL());
		
		
	}

}
