// Stand-in for the ksoap2-android library (not served by any registry): a small SOAP 1.1 client.
// A SOAP Fault read from a reply; it becomes the envelope's bodyIn.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public String faultcode;
    public String faultstring;

    @Override
    public String getMessage() {
        return faultstring;
    }
}
