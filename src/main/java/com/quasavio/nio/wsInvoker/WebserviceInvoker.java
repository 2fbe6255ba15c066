package com.quasavio.nio.wsInvoker;

import com.quasavio.nio.webservice.QuasavioWebServiceBase;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Base of the web service invokers: a GET of the creator's URL returns the response stream,
 * a form POST returns the response text. Subclasses return either from invokeWebService().
 */
public abstract class WebserviceInvoker extends QuasavioWebServiceBase {

	public abstract Object invokeWebService();

	public InputStream invokeWebservice(String url) {
		return invokeWebserviceCall(url);
	}

	protected String postData(String url, List<NameValuePair> nameValuePairs) {
		HttpURLConnection connection = null;
		OutputStream out = null;
		InputStream in = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(40 * 1000);
			connection.setReadTimeout(60 * 1000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
			connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
			out = connection.getOutputStream();
			entity.writeTo(out);
			out.close();
			in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, n);
			}
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(out);
			closeQuietly(in);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static void closeQuietly(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException ignored) {
			}
		}
	}
}
