package com.quasavio.nio.MobileAppService;

// Enumerations of the generated SOAP client.
public class WS_Enums {

    /** The SOAP version of the envelopes (the client writes SOAP 1.1). */
    public enum SoapProtocolVersion {
        Default, Soap11, Soap12
    }
}
