// Stand-in for the ksoap2-android library (not served by any registry): a small SOAP 1.1 client.
// An element of a reply that holds only text; toString() gives that text.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
