package com.co.beldelix;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

public class EncodeUtils {

    /** The request's JSON fields as a form body, "key=value&key=value", URL-encoded. */
    public static byte[] jsonToUrlEncodeBytes(String json, String encoding) {
        StringBuilder body = new StringBuilder();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(key, encoding)).append('=').append(URLEncoder.encode(object.getString(key), encoding));
            }
            return body.toString().getBytes(encoding);
        } catch (Exception e) {
            Logger.logError("Issue in encoding the request", e);
            return new byte[0];
        }
    }
}
