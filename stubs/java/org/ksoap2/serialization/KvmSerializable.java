// Stand-in for the ksoap2-android library (not served by any registry): a small SOAP 1.1 client.
// An object that the envelope writes as an element holding one child element per property.
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {
    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
