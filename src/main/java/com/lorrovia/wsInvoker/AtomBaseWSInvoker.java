package com.lorrovia.wsInvoker;

import com.quasavio.nio.wsInvoker.WebserviceInvoker;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Posts an Atom prepaid-card request (a form) and returns the response text (XML), or null when
 * the call fails. The Atom calls have no GET form.
 */
public class AtomBaseWSInvoker extends WebserviceInvoker {

	@Override
	public Object invokeWebService() {
		return null;
	}

	@Override
	public String postData(String url, List<NameValuePair> nameValuePairs) {
		return super.postData(url, nameValuePairs);
	}
}
