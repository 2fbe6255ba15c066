/*
 * Carries three text fields of a location across ksoap2 SOAP calls. The SoapObject constructor
 * copies each of landmark, suburb and zone from its SoapPrimitive text or from a String value. A
 * field stays null when its property is missing, null or of another type. For serialization,
 * getProperty and getPropertyInfo describe the same three indices in the same order, and
 * getPropertyCount bounds them.
 */
package com.quasavio.nio.MobileAppService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

// Landmark, suburb and zone of a location, serialized through ksoap2.
public class LocationDetail implements KvmSerializable {
    
    public String landmark;
    
    public String suburb;
    
    public String zone;
    
    public LocationDetail () {
    }
    
    /**
     * A null argument leaves all three fields null.
     */
    public LocationDetail (SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("landmark"))
        {
            Object obj = soapObject.getProperty("landmark");
            // The match is on the exact class; any other non-String value, such as a nested
            // SoapObject, is skipped rather than converted.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                landmark = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                landmark = (String)obj;
            }
        }
        if (soapObject.hasProperty("suburb"))
        {
            Object obj = soapObject.getProperty("suburb");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                suburb = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                suburb = (String)obj;
            }
        }
        if (soapObject.hasProperty("zone"))
        {
            Object obj = soapObject.getProperty("zone");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                zone = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                zone = (String)obj;
            }
        }
    }
    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex){
            case 0:
                return this.landmark;
            case 1:
                return this.suburb;
            case 2:
                return this.zone;
            default:
                break;
        }
        // Any index other than 0, 1 or 2 returns null.
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        // Must equal the number of indices handled by getProperty and getPropertyInfo.
        return 3;
    }
    
    @Override
    public void setProperty(int arg0, Object arg1) {
    }
    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        
        // All three properties are declared as strings. The names here are the same ones the
        // constructor looks up, so a rename must change both places.
        switch(propertyIndex){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "landmark";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "suburb";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "zone";
                break;
            default:break;
        }
    }
}
