package com.quasavio.nio.MobileAppService;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

// The locations of a SOAP array reply (ArrayOfLocationDetail), in the order they came.
public class VectorLocationDetail extends Vector<LocationDetail> {

    /** One LocationDetail for each element child of the reply element. */
    public VectorLocationDetail(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        for (int i = 0; i < soapObject.getPropertyCount(); i++) {
            Object obj = soapObject.getProperty(i);
            if (obj instanceof SoapObject)
                add(new LocationDetail((SoapObject) obj));
        }
    }
}
