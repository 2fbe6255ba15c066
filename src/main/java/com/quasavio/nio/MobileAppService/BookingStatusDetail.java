/*
 * Holds the status of one booking, read from a SOAP reply, and lets ksoap2 write it back out. The
 * constructor copies six PascalCase keys, such as BookingNo and CabNo, from a SoapObject into
 * string fields. getProperty, getPropertyInfo and getPropertyCount describe the same six values by
 * indices 0 to 5, in one shared order. Keys are matched by exact spelling, so these names differ
 * from the lower camel case bookingNo key read by BookingDetails.
 */
package com.quasavio.nio.MobileAppService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class BookingStatusDetail implements KvmSerializable
{
	public String bookingNo;
	public String bookingStatus;
	public String cabNo;
	public String driverMobileNo;
	public String driverName;
	public String mobileNo;

	public BookingStatusDetail()
	{
	}

	/**
	 * A null argument returns at once, leaving all six fields null; an absent key or a null value
	 * leaves its field null.
	 */
	public BookingStatusDetail(SoapObject soapobject)
	{
		if(soapobject == null)
			return;
		if(soapobject.hasProperty("BookingNo"))
		{
			Object obj = soapobject.getProperty("BookingNo");
			if(obj != null)
			{
				// Only an object of exactly class SoapPrimitive takes this branch and contributes
				// its text. A String is used as it is, and any other type is skipped.
				if(obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive = (SoapPrimitive)obj;
					String text = primitive.toString();
					bookingNo = text;
				} else
				if(obj instanceof String)
				{
					String value = null;
					value = (String)obj;
					bookingNo = value;
				}
			}
		}
		if(soapobject.hasProperty("BookingStatus"))
		{
			Object obj = soapobject.getProperty("BookingStatus");
			if(obj != null)
			{
				if(obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive = (SoapPrimitive)obj;
					String text = primitive.toString();
					bookingStatus = text;
				} else
				if(obj instanceof String)
				{
					String value = null;
					value = (String)obj;
					bookingStatus = value;
				}
			}
		}
		if(soapobject.hasProperty("CabNo"))
		{
			Object obj = soapobject.getProperty("CabNo");
			if(obj != null)
			{
				if(obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive = (SoapPrimitive)obj;
					String text = primitive.toString();
					cabNo = text;
				} else
				if(obj instanceof String)
				{
					String value = null;
					value = (String)obj;
					cabNo = value;
				}
			}
		}
		if(soapobject.hasProperty("DriverMobileNo"))
		{
			Object obj = soapobject.getProperty("DriverMobileNo");
			if(obj != null)
			{
				if(obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive = (SoapPrimitive)obj;
					String text = primitive.toString();
					driverMobileNo = text;
				} else
				if(obj instanceof String)
				{
					String value = null;
					value = (String)obj;
					driverMobileNo = value;
				}
			}
		}
		if(soapobject.hasProperty("DriverName"))
		{
			Object obj = soapobject.getProperty("DriverName");
			if(obj != null)
			{
				if(obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive = (SoapPrimitive)obj;
					String text = primitive.toString();
					driverName = text;
				} else
				if(obj instanceof String)
				{
					String value = null;
					value = (String)obj;
					driverName = value;
				}
			}
		}
		if(soapobject.hasProperty("MobileNo"))
		{
			Object obj = soapobject.getProperty("MobileNo");
			if(obj != null)
			{
				if(obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive primitive = (SoapPrimitive)obj;
					String text = primitive.toString();
					mobileNo = text;
				} else
				if(obj instanceof String)
				{
					String value = null;
					value = (String)obj;
					mobileNo = value;
				}
			}
		}
	}

	/**
	 * Index order must match getPropertyInfo; for example, index 2 is cabNo, written under the
	 * name CabNo. Any other index returns null.
	 */
	public Object getProperty(int index)
	{
		switch(index)
		{
		case 0:
			return bookingNo;

		case 1:
			return bookingStatus;

		case 2:
			return cabNo;

		case 3:
			return driverMobileNo;

		case 4:
			return driverName;

		case 5:
			return mobileNo;
		}
		return null;
	}

	public int getPropertyCount()
	{
		// Equals the six cases in each switch and must change along with them.
		return 6;
	}

	/**
	 * Every index is declared a string. The Hashtable is not read, and an index outside 0 to 5
	 * leaves propertyinfo unchanged.
	 */
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo propertyinfo)
	{
		switch(index)
		{
		case 0:
			propertyinfo.type = PropertyInfo.STRING_CLASS;
			propertyinfo.name = "BookingNo";
			break;

		case 1:
			propertyinfo.type = PropertyInfo.STRING_CLASS;
			propertyinfo.name = "BookingStatus";
			break;

		case 2:
			propertyinfo.type = PropertyInfo.STRING_CLASS;
			propertyinfo.name = "CabNo";
			break;

		case 3:
			propertyinfo.type = PropertyInfo.STRING_CLASS;
			propertyinfo.name = "DriverMobileNo";
			break;

		case 4:
			propertyinfo.type = PropertyInfo.STRING_CLASS;
			propertyinfo.name = "DriverName";
			break;

		case 5:
			propertyinfo.type = PropertyInfo.STRING_CLASS;
			propertyinfo.name = "MobileNo";
			break;
		}
	}

	/**
	 * Does nothing, so fields are filled only by the SoapObject constructor or by direct
	 * assignment.
	 */
	public void setProperty(int index, Object obj)
	{
	}
}
