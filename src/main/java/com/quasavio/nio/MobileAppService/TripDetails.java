/*
 * Holds one trip's distances, fare amounts, status and start and end timestamps, moved across
 * ksoap2 SOAP calls. Amounts and distances are floats and the status is an int, while dates,
 * times, shift and trip numbers stay as unparsed strings. Every numeric value has a companion
 * boolean flag with its own property name. The SoapObject constructor reads each of the 21
 * properties independently, converting SoapPrimitive text or taking an already-typed value, and
 * leaves anything absent at 0, false or null. getProperty, getPropertyInfo and getPropertyCount
 * expose the same 21 slots in one fixed order, which ksoap2 follows when it writes the object out.
 */
package com.quasavio.nio.MobileAppService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

// Distances, fares and times of a trip, serialized through ksoap2.
public class TripDetails implements KvmSerializable {
    
    /**
     * Parsed from text with Float.parseFloat, so it keeps only about seven significant digits:
     * "1234.5678" comes back as 1234.5677.
     */
    public float distanceLstToCt;
    
    /**
     * Set only from its own property; the constructor never derives it from whether
     * distanceLstToCt was present.
     */
    public boolean distanceLstToCtSpecified;
    
    /**
     * An absent property leaves 0.0f, the same value a sent zero produces; the constructor records
     * no presence of its own.
     */
    public float distanceTraveled;
    
    public boolean distanceTraveledSpecified;
    
    /**
     * Parsed as a float like the other amounts, so a value such as "10" becomes 10.0f.
     */
    public float extrasAmount;
    
    public boolean extrasAmountSpecified;
    
    public float netAmount;
    
    public boolean netAmountSpecified;
    
    /**
     * Kept as raw text with no numeric parsing, so leading zeros such as "007" survive.
     */
    public String shiftNo;
    
    public float totalFare;
    
    public boolean totalFareSpecified;
    
    /**
     * Stored exactly as received; no date parsing or format check happens here.
     */
    public String tripEndDate;
    
    public String tripEndTime;
    
    /**
     * Kept as text exactly as received, so "0042" and "42" stay distinct values.
     */
    public String tripNo;
    
    /**
     * Start date and start time arrive as two separate strings and are stored unjoined.
     */
    public String tripStartDate;
    
    public String tripStartTime;
    
    /**
     * Whole-number status code read with Integer.parseInt; it is the only int among the serialized
     * values.
     */
    public int tripStatus;
    
    public boolean tripStatusSpecified;
    
    /**
     * Float amount with its own flag, waitingFareSpecified, and separate from the text
     * waitingTime.
     */
    public float waitingFare;
    
    public boolean waitingFareSpecified;
    
    /**
     * Plain text, unlike the float waitingFare, so no unit or format is imposed here.
     */
    public String waitingTime;
    
    public TripDetails () {
    }
    
    /**
     * Each property is looked up by the same name getPropertyInfo declares. The blocks are
     * independent, so one missing property does not affect the others, but a parse failure in any
     * block aborts the whole constructor.
     */
    public TripDetails (SoapObject soapObject)
    {
        // With a null argument every float stays 0.0f, every flag false, tripStatus 0 and every
        // string null.
        if (soapObject == null)
            return;
        // First of 21 blocks; each checks hasProperty before getProperty, so an absent element is
        // skipped rather than fetched.
        if (soapObject.hasProperty("distanceLstToCt"))
        {
            Object obj = soapObject.getProperty("distanceLstToCt");
            // Exact class comparison: only a plain SoapPrimitive takes the text path, and other
            // objects go to the type check below.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Text like "4.75" gives 4.75f; text that is not a number throws
                // NumberFormatException, which escapes the constructor.
                distanceLstToCt = Float.parseFloat(j.toString());
            }
            else if (obj!= null && obj instanceof Number){
                // Any Number subtype is accepted and narrowed, so a Double 2.5 becomes 2.5f.
                distanceLstToCt = ((Number)obj).floatValue();
            }
        }
        if (soapObject.hasProperty("distanceLstToCtSpecified"))
        {
            Object obj = soapObject.getProperty("distanceLstToCtSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Only "true", ignoring case, sets the flag; "1", "yes" or any other text gives
                // false rather than an error.
                distanceLstToCtSpecified = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                distanceLstToCtSpecified = (boolean)obj;
            }
        }
        if (soapObject.hasProperty("distanceTraveled"))
        {
            Object obj = soapObject.getProperty("distanceTraveled");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                distanceTraveled = Float.parseFloat(j.toString());
            }
            else if (obj!= null && obj instanceof Number){
                distanceTraveled = ((Number)obj).floatValue();
            }
        }
        if (soapObject.hasProperty("distanceTraveledSpecified"))
        {
            Object obj = soapObject.getProperty("distanceTraveledSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                distanceTraveledSpecified = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                distanceTraveledSpecified = (boolean)obj;
            }
        }
        // Extras are read in isolation, and their flag follows in the next block.
        if (soapObject.hasProperty("extrasAmount"))
        {
            Object obj = soapObject.getProperty("extrasAmount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                extrasAmount = Float.parseFloat(j.toString());
            }
            else if (obj!= null && obj instanceof Number){
                extrasAmount = ((Number)obj).floatValue();
            }
        }
        if (soapObject.hasProperty("extrasAmountSpecified"))
        {
            Object obj = soapObject.getProperty("extrasAmountSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                extrasAmountSpecified = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                extrasAmountSpecified = (boolean)obj;
            }
        }
        if (soapObject.hasProperty("netAmount"))
        {
            Object obj = soapObject.getProperty("netAmount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // netAmount is read independently; nothing here derives it from the total or the
                // extras.
                netAmount = Float.parseFloat(j.toString());
            }
            else if (obj!= null && obj instanceof Number){
                netAmount = ((Number)obj).floatValue();
            }
        }
        if (soapObject.hasProperty("netAmountSpecified"))
        {
            Object obj = soapObject.getProperty("netAmountSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                netAmountSpecified = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                netAmountSpecified = (boolean)obj;
            }
        }
        if (soapObject.hasProperty("shiftNo"))
        {
            Object obj = soapObject.getProperty("shiftNo");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // String values pass through as they are; a value that is neither a String nor a
                // SoapPrimitive leaves shiftNo null.
                shiftNo = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                shiftNo = (String)obj;
            }
        }
        if (soapObject.hasProperty("totalFare"))
        {
            Object obj = soapObject.getProperty("totalFare");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Like the other amounts, parsed on its own; the constructor does not check
                // totalFare against netAmount, extrasAmount or waitingFare.
                totalFare = Float.parseFloat(j.toString());
            }
            else if (obj!= null && obj instanceof Number){
                totalFare = ((Number)obj).floatValue();
            }
        }
        if (soapObject.hasProperty("totalFareSpecified"))
        {
            Object obj = soapObject.getProperty("totalFareSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                totalFareSpecified = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                totalFareSpecified = (boolean)obj;
            }
        }
        if (soapObject.hasProperty("tripEndDate"))
        {
            Object obj = soapObject.getProperty("tripEndDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Date and time pieces are copied as text; tripEndDate and tripEndTime are
                // separate properties and are not combined.
                tripEndDate = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                tripEndDate = (String)obj;
            }
        }
        if (soapObject.hasProperty("tripEndTime"))
        {
            Object obj = soapObject.getProperty("tripEndTime");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                tripEndTime = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                tripEndTime = (String)obj;
            }
        }
        if (soapObject.hasProperty("tripNo"))
        {
            Object obj = soapObject.getProperty("tripNo");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                tripNo = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                tripNo = (String)obj;
            }
        }
        // Start fields are read after tripNo, but the order of these blocks does not matter
        // because each writes a different field.
        if (soapObject.hasProperty("tripStartDate"))
        {
            Object obj = soapObject.getProperty("tripStartDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                tripStartDate = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                tripStartDate = (String)obj;
            }
        }
        if (soapObject.hasProperty("tripStartTime"))
        {
            Object obj = soapObject.getProperty("tripStartTime");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                tripStartTime = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                tripStartTime = (String)obj;
            }
        }
        // The only block using integer parsing, so a status written with a decimal point fails
        // here even though the amount blocks accept such text.
        if (soapObject.hasProperty("tripStatus"))
        {
            Object obj = soapObject.getProperty("tripStatus");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Accepts only whole-number text: "3" gives 3, while "3.0" throws
                // NumberFormatException.
                tripStatus = Integer.parseInt(j.toString());
            }
            else if (obj!= null && obj instanceof Number){
                tripStatus = (int)obj;
            }
        }
        if (soapObject.hasProperty("tripStatusSpecified"))
        {
            Object obj = soapObject.getProperty("tripStatusSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // Same flag rule as the others: text other than "true" in any letter case yields
                // false.
                tripStatusSpecified = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                tripStatusSpecified = (boolean)obj;
            }
        }
        if (soapObject.hasProperty("waitingFare"))
        {
            Object obj = soapObject.getProperty("waitingFare");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                // parseFloat also accepts scientific text, so "1e2" gives 100.0f.
                waitingFare = Float.parseFloat(j.toString());
            }
            else if (obj!= null && obj instanceof Number){
                waitingFare = ((Number)obj).floatValue();
            }
        }
        if (soapObject.hasProperty("waitingFareSpecified"))
        {
            Object obj = soapObject.getProperty("waitingFareSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                waitingFareSpecified = Boolean.parseBoolean(j.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                waitingFareSpecified = (boolean)obj;
            }
        }
        if (soapObject.hasProperty("waitingTime"))
        {
            Object obj = soapObject.getProperty("waitingTime");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) obj;
                waitingTime = j.toString();
            }
            else if (obj!= null && obj instanceof String){
                // A missing waitingTime leaves null, while a missing waitingFare leaves 0.0f.
                waitingTime = (String)obj;
            }
        }
    }
    @Override
    public Object getProperty(int propertyIndex) {
        // Slots follow the alphabetical order of property names, which puts each flag right after
        // its value. An index here must hold the same field as that index in getPropertyInfo, so
        // inserting a field means renumbering both switches.
        switch(propertyIndex){
            case 0:
                // A float field comes back as a Float object through autoboxing.
                return this.distanceLstToCt;
            case 1:
                return this.distanceLstToCtSpecified;
            case 2:
                return this.distanceTraveled;
            case 3:
                return this.distanceTraveledSpecified;
            case 4:
                return this.extrasAmount;
            case 5:
                return this.extrasAmountSpecified;
            case 6:
                return this.netAmount;
            case 7:
                return this.netAmountSpecified;
            case 8:
                return this.shiftNo;
            case 9:
                return this.totalFare;
            case 10:
                return this.totalFareSpecified;
            case 11:
                return this.tripEndDate;
            case 12:
                return this.tripEndTime;
            case 13:
                return this.tripNo;
            case 14:
                return this.tripStartDate;
            case 15:
                return this.tripStartTime;
            case 16:
                // tripStatus is boxed to Integer here, matching the INTEGER_CLASS declared at
                // index 16.
                return this.tripStatus;
            case 17:
                return this.tripStatusSpecified;
            case 18:
                return this.waitingFare;
            case 19:
                return this.waitingFareSpecified;
            case 20:
                return this.waitingTime;
            default:
                break;
        }
        // Indices outside 0 to 20 return null.
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        // Equals the 21 cases in each switch; adding a property means raising this count and
        // inserting matching cases at the same index in both switches.
        return 21;
    }
    
    @Override
    public void setProperty(int arg0, Object arg1) {
    }
    @Override
    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        
        // Float values are declared as Float.class to match the boxed Float from getProperty,
        // while the int status uses INTEGER_CLASS and the flags use BOOLEAN_CLASS.
        switch(propertyIndex){
            case 0:
                info.type = Float.class;
                info.name = "distanceLstToCt";
                break;
            case 1:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "distanceLstToCtSpecified";
                break;
            case 2:
                info.type = Float.class;
                info.name = "distanceTraveled";
                break;
            case 3:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "distanceTraveledSpecified";
                break;
            case 4:
                info.type = Float.class;
                info.name = "extrasAmount";
                break;
            case 5:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "extrasAmountSpecified";
                break;
            case 6:
                info.type = Float.class;
                info.name = "netAmount";
                break;
            case 7:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "netAmountSpecified";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "shiftNo";
                break;
            case 9:
                info.type = Float.class;
                info.name = "totalFare";
                break;
            case 10:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "totalFareSpecified";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "tripEndDate";
                break;
            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "tripEndTime";
                break;
            case 13:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "tripNo";
                break;
            case 14:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "tripStartDate";
                break;
            case 15:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "tripStartTime";
                break;
            case 16:
                // Index 16 must name the same field getProperty returns at 16, or the value would
                // go out under another element name.
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "tripStatus";
                break;
            case 17:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "tripStatusSpecified";
                break;
            case 18:
                info.type = Float.class;
                info.name = "waitingFare";
                break;
            case 19:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "waitingFareSpecified";
                break;
            case 20:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "waitingTime";
                break;
            // An unknown index leaves info as the caller passed it.
            default:break;
        }
    }
}
