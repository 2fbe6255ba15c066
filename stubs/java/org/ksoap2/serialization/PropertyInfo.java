// Stand-in for the ksoap2-android library (not served by any registry): a small SOAP 1.1 client.
// Name and type of one property of a KvmSerializable.
package org.ksoap2.serialization;

public class PropertyInfo {
    public static final Class STRING_CLASS = String.class;
    public static final Class INTEGER_CLASS = Integer.class;
    public static final Class BOOLEAN_CLASS = Boolean.class;

    public String name;
    public Object type;
}
