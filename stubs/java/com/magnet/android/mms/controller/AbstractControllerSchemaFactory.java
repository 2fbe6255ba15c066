// Stand-in for the Magnet Mobile Server client library (com.magnet.android.mms, not served by any
// registry): a small REST client. Base of the generated schema factories, which fill the schema
// in initSchemaMaps().
package com.magnet.android.mms.controller;

import java.util.List;

public abstract class AbstractControllerSchemaFactory {
    protected RequestSchema schema;

    protected abstract void initSchemaMaps();

    public RequestSchema getSchema() {
        initSchemaMaps();
        return schema;
    }

    /** Declares the controller interface method methodName; the result type comes from its Call<T>. */
    protected RequestSchema.JMethod addMethod(String methodName, String path, String verb, Class<?> returnType,
            Class<?> componentType, List<String> consumes, List<String> produces) {
        RequestSchema.JMethod method = new RequestSchema.JMethod(path, verb, consumes, produces);
        schema.methods.put(methodName, method);
        return method;
    }
}
