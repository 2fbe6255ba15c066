package com.quasavio.nio.urlCreator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the URL creators: each puts its request parameters in params and builds its URL
 * as its base URL followed by the encoded key=value pairs.
 */
public abstract class URLCreator {

	protected Map<String, String> params = new LinkedHashMap<String, String>();

	public abstract String getURL();

	protected String addKeyValueParamsWithQuasavioConstants() {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(encode(param.getKey())).append('=').append(encode(param.getValue()));
		}
		return query.toString();
	}

	protected String addKeyValueParamsWithTrafflineConstants() {
		return addKeyValueParamsWithQuasavioConstants();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
