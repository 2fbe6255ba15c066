// Stand-in for the Magnet Mobile Server client library (com.magnet.android.mms, not served by any
// registry): a small REST client. What a controller declares: root path and, per method, path,
// verb, base URL, content types and parameters.
package com.magnet.android.mms.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestSchema {
    String rootPath = "";
    final Map<String, JMethod> methods = new HashMap<>();

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public static class JMethod {
        final String path;
        final String verb;
        final List<String> consumes;
        final List<String> produces;
        final List<String[]> params = new ArrayList<>(); // {name, style}, in argument order
        String baseUrl = "";

        JMethod(String path, String verb, List<String> consumes, List<String> produces) {
            this.path = path;
            this.verb = verb;
            this.consumes = consumes;
            this.produces = produces;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        /** style: "PLAIN" (request body) or "HEADER" (HTTP header of that name). */
        public void addParam(String name, String style, Class<?> type, Class<?> componentType, String defaultValue, boolean optional) {
            params.add(new String[] { name, style });
        }
    }
}
