/*
 * Carries a cab's registration number and latitude/longitude across ksoap2 SOAP calls. The
 * SoapObject constructor reads each named property when present, taking either a SoapPrimitive
 * whose text is parsed or a value that already has the Java type. Absent or null properties stay
 * at the Java defaults of 0.0, false and null. When ksoap2 serializes an instance it walks indices
 * 0 to getPropertyCount() minus one, pairing each getProperty value with the name and type set by
 * getPropertyInfo, so those three methods must agree index by index.
 */
package com.quasavio.nio.MobileAppService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

// Cab registration number and position, serialized through ksoap2.
public class CabLocation implements KvmSerializable {
    
    public double lat;
    
    public boolean latSpecified;
    
    public double longitute;
    
    public boolean longSpecified;
    
    public String registrationNo;
    
    public CabLocation () {
    }
    
    /**
     * A null SoapObject returns at once, giving the same empty object as the no-argument
     * constructor.
     */
    public CabLocation (SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("Lat"))
        {
            Object obj = soapObject.getProperty("Lat");
            // The match is on the exact class, so a SoapPrimitive subclass skips this branch and
            // falls to the Number check.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Text such as "-33.8688" becomes -33.8688; non-numeric text throws
                // NumberFormatException out of the constructor.
                lat = Double.parseDouble(j.toString());
            }
            else if (obj!= null && obj instanceof Number){
                lat = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("LatSpecified"))
        {
            Object obj = soapObject.getProperty("LatSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // parseBoolean gives true only for "true" in any letter case, so "1" or "yes"
                // leave the flag false.
                latSpecified = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                latSpecified = (boolean)obj;
            }
        }
        if (soapObject.hasProperty("Long"))
        {
            Object obj = soapObject.getProperty("Long");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // The wire name "Long" fills longitute, and getPropertyInfo uses the same name at
                // index 2.
                longitute = Double.parseDouble(j.toString());
            }
            else if (obj!= null && obj instanceof Number){
                longitute = ((Number)obj).doubleValue();
            }
        }
        if (soapObject.hasProperty("LongSpecified"))
        {
            Object obj = soapObject.getProperty("LongSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                longSpecified = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                longSpecified = (boolean)obj;
            }
        }
        if (soapObject.hasProperty("RegistrationNo"))
        {
            Object obj = soapObject.getProperty("RegistrationNo");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                registrationNo = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                registrationNo = (String)obj;
            }
        }
    }
    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex){
            case 0:
                return this.lat;
            case 1:
                return this.latSpecified;
            case 2:
                return this.longitute;
            case 3:
                return this.longSpecified;
            case 4:
                return this.registrationNo;
            default:
                break;
        }
        // Indices outside 0 to 4 give null.
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        return 5;
    }
    
    @Override
    public void setProperty(int arg0, Object arg1) {
    }
    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        
        // Lat and Long are declared as Double.class to match the boxed doubles getProperty
        // returns; an out-of-range index leaves info unchanged.
        switch(propertyIndex){
            case 0:
                info.type = Double.class;
                info.name = "Lat";
                break;
            case 1:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "LatSpecified";
                break;
            case 2:
                info.type = Double.class;
                info.name = "Long";
                break;
            case 3:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "LongSpecified";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "RegistrationNo";
                break;
            default:break;
        }
    }
}
