// Stand-in for the Magnet Mobile Server client library (com.magnet.android.mms, not served by any
// registry): a small REST client. obtainInstance() gives a proxy of the controller interface whose
// every call sends the declared HTTP request (body as JSON, header parameters as headers) and
// reads the reply into the method's Call<T> type (the text itself for String).
package com.magnet.android.mms.controller;

import com.google.gson.Gson;
import com.magnet.android.mms.MagnetMobileClient;
import com.magnet.android.mms.async.Call;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class ControllerFactory<T> {
    private static final Gson GSON = new Gson();
    private final Class<T> controller;
    private final RequestSchema schema;

    public ControllerFactory(Class<T> controller, RequestSchema schema, MagnetMobileClient client) {
        this.controller = controller;
        this.schema = schema;
    }

    public T obtainInstance() {
        return controller.cast(Proxy.newProxyInstance(controller.getClassLoader(), new Class<?>[] { controller },
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class)
                        return method.invoke(this, args);
                    RequestSchema.JMethod declared = schema.methods.get(method.getName());
                    if (declared == null)
                        throw new UnsupportedOperationException("no schema for " + method.getName());
                    return new Call<>(() -> send(declared, method, args));
                }));
    }

    private Object send(RequestSchema.JMethod declared, Method method, Object[] args) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        HttpURLConnection connection = (HttpURLConnection) new URL(url(declared)).openConnection();
        try {
            connection.setRequestMethod(declared.verb);
            for (int i = 0; i < declared.params.size(); i++) {
                String[] param = declared.params.get(i);
                if ("HEADER".equals(param[1])) {
                    if (args[i] != null)
                        connection.setRequestProperty(param[0], String.valueOf(args[i]));
                } else {
                    body.put(param[0], args[i]);
                }
            }
            if (declared.produces != null && !declared.produces.isEmpty())
                connection.setRequestProperty("Accept", String.join(", ", declared.produces));
            if (!body.isEmpty()) {
                String json = GSON.toJson(body.size() == 1 ? body.values().iterator().next() : body);
                byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
                String type = declared.consumes != null && !declared.consumes.isEmpty() ? declared.consumes.get(0) : "application/json";
                connection.setRequestProperty("Content-Type", type + "; charset=utf-8");
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int status = connection.getResponseCode();
            String text = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (status / 100 != 2)
                throw new IOException("HTTP " + status + " from " + connection.getURL() + ": " + text);
            Type result = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
            return result == String.class ? text : GSON.fromJson(text, result);
        } finally {
            connection.disconnect();
        }
    }

    /** base URL + root path + method path, joined by single slashes. */
    private String url(RequestSchema.JMethod declared) {
        StringBuilder url = new StringBuilder(declared.baseUrl.replaceAll("/+$", ""));
        for (String part : new String[] { schema.rootPath, declared.path }) {
            String trimmed = part == null ? "" : part.replaceAll("^/+|/+$", "");
            if (!trimmed.isEmpty())
                url.append('/').append(trimmed);
        }
        return url.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null)
            return "";
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
