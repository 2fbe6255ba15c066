package com.quasavio.nio.MobileAppService;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

// The strings of a SOAP array reply (ArrayOfstring), in the order they came.
public class VectorString extends Vector<String> {

    /**
     * One entry for each child of the reply element: a SoapPrimitive's text, a plain String as it
     * is; a null (nil) child gives a null entry.
     */
    public VectorString(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        for (int i = 0; i < soapObject.getPropertyCount(); i++) {
            Object obj = soapObject.getProperty(i);
            if (obj instanceof SoapPrimitive)
                add(obj.toString());
            else if (obj == null || obj instanceof String)
                add((String) obj);
        }
    }
}
