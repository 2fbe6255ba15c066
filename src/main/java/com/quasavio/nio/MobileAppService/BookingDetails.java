/*
 * Maps one booking record between ksoap2 SOAP objects and plain Java fields. Incoming data is read
 * once, by the constructor that takes a SoapObject and copies each known child property into a
 * public field. Outgoing data is produced when ksoap2 serializes the object: it walks indices 0 to
 * getPropertyCount() minus one, asking getPropertyInfo for each index's name and type and
 * getProperty for its value. Those three methods share one index order, so adding, removing or
 * moving a field means changing the count, both switch statements and, if the field is to be read,
 * the constructor together.
 */
package com.quasavio.nio.MobileAppService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * All 29 fields are public, so other code may assign them directly before the object is
 * serialized; any field not set stays null, or false for the two flags.
 */
public class BookingDetails implements KvmSerializable {

	/**
	 * Read and written under the capitalized key SegmentName, unlike the lower camel case keys of
	 * every other field; the constructor and getPropertyInfo index 0 must keep exactly the same
	 * spelling.
	 */
	public String segmentName;
	public String bookingNo;
	public String bookingSourceCode;
	public String corporateCode;
	/**
	 * Held as the raw text sent by the service; nothing here parses or checks it as a date.
	 */
	public String customerDOB;
	/**
	 * Serialized as a boolean at index 5, next to customerDOB; the constructor sets it only from
	 * the customerDOBSpecified key, never from whether customerDOB itself arrived.
	 */
	public boolean customerDOBSpecified;
	public String customerEmail;
	public String customerFirstName;
	public String customerLastName;
	public String customerMiddleName;
	public String customerPriMobileNo;
	public String customerSalutation;
	public String customerSecMobileNo;
	public String dropArea;
	public String dropLandmark;
	public String dropZone;
	public String passengerFirstName;
	public String passengerLastName;
	public String passengerMiddleName;
	public String passengerPriMobileNo;
	public String passengerSalutation;
	public String passengerSecMobileNo;
	public String pickupAddress;
	public String pickupArea;
	/**
	 * Kept as text exactly as received, like customerDOB.
	 */
	public String pickupDateTime;
	/**
	 * Read from its own key and written at index 25; like customerDOBSpecified, it is not derived
	 * from pickupDateTime.
	 */
	public boolean pickupDateTimeSpecified;
	public String pickupLandmark;
	public String pickupZone;
	public String specialInstruction;

	/**
	 * Leaves every field at its default, for building an object by assigning the public fields
	 * before it is serialized.
	 */
	public BookingDetails() {
	}

	/**
	 * Copies matching child properties of a SOAP object into the fields. A null argument returns
	 * at once, giving the same state as the no-argument constructor. A key that is absent, or
	 * whose value is null, leaves its field unchanged, so a partial reply yields partial data with
	 * null or false elsewhere.
	 */
	public BookingDetails(SoapObject soapObject) {
		if (soapObject == null)
			return;
		// hasProperty guards the lookup, so a missing key is skipped and the field keeps its
		// current value.
		if (soapObject.hasProperty("SegmentName")) {
			Object obj = soapObject.getProperty("SegmentName");
			if (obj != null) {
				String value = null;
				// The class is compared exactly, so only a plain SoapPrimitive takes this branch
				// and supplies its text through toString(). A value that is neither that class nor
				// a String, such as a nested SoapObject, is skipped, and the field stays null.
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					segmentName = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					segmentName = value;
				}
			}
		}
		// Every string field below follows the same pattern as SegmentName: check for the key,
		// fetch it, then take the text of a SoapPrimitive or a String as it is.
		if (soapObject.hasProperty("bookingNo")) {
			Object obj = soapObject.getProperty("bookingNo");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					bookingNo = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					bookingNo = value;
				}

			}
		}
		if (soapObject.hasProperty("bookingSourceCode")) {
			Object obj = soapObject.getProperty("bookingSourceCode");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					bookingSourceCode = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					bookingSourceCode = value;
				}

			}
		}
		if (soapObject.hasProperty("corporateCode")) {
			Object obj = soapObject.getProperty("corporateCode");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					corporateCode = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					corporateCode = value;
				}

			}
		}
		// The date text is stored unchanged, so whatever format the service sends passes straight
		// through to callers.
		if (soapObject.hasProperty("customerDOB")) {
			Object obj = soapObject.getProperty("customerDOB");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					customerDOB = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					customerDOB = value;
				}

			}
		}
		if (soapObject.hasProperty("customerDOBSpecified")) {
			Object obj = soapObject.getProperty("customerDOBSpecified");
			if (obj != null) {
				// Boolean.parseBoolean returns true only for the text true in any letter case, so
				// "TRUE" sets the flag, while "1", "yes" or an empty value leave it false.
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					customerDOBSpecified = Boolean.parseBoolean(primitive.toString());
				} else if (obj instanceof Boolean) {
					customerDOBSpecified = (Boolean) obj;
				}

			}
		}
		if (soapObject.hasProperty("customerEmail")) {
			Object obj = soapObject.getProperty("customerEmail");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					customerEmail = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					customerEmail = value;
				}

			}
		}
		if (soapObject.hasProperty("customerFirstName")) {
			Object obj = soapObject.getProperty("customerFirstName");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					customerFirstName = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					customerFirstName = value;
				}

			}
		}
		if (soapObject.hasProperty("customerLastName")) {
			Object obj = soapObject.getProperty("customerLastName");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					customerLastName = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					customerLastName = value;
				}

			}
		}
		if (soapObject.hasProperty("customerMiddleName")) {
			Object obj = soapObject.getProperty("customerMiddleName");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					customerMiddleName = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					customerMiddleName = value;
				}

			}
		}
		if (soapObject.hasProperty("customerPriMobileNo")) {
			Object obj = soapObject.getProperty("customerPriMobileNo");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					customerPriMobileNo = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					customerPriMobileNo = value;
				}

			}
		}
		if (soapObject.hasProperty("customerSalutation")) {
			Object obj = soapObject.getProperty("customerSalutation");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					customerSalutation = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					customerSalutation = value;
				}

			}
		}
		if (soapObject.hasProperty("customerSecMobileNo")) {
			Object obj = soapObject.getProperty("customerSecMobileNo");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					customerSecMobileNo = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					customerSecMobileNo = value;
				}

			}
		}
		if (soapObject.hasProperty("dropArea")) {
			Object obj = soapObject.getProperty("dropArea");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					dropArea = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					dropArea = value;
				}

			}
		}
		if (soapObject.hasProperty("dropLandmark")) {
			Object obj = soapObject.getProperty("dropLandmark");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					dropLandmark = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					dropLandmark = value;
				}

			}
		}
		if (soapObject.hasProperty("dropZone")) {
			Object obj = soapObject.getProperty("dropZone");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					dropZone = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					dropZone = value;
				}

			}
		}
		if (soapObject.hasProperty("passengerFirstName")) {
			Object obj = soapObject.getProperty("passengerFirstName");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					passengerFirstName = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					passengerFirstName = value;
				}

			}
		}
		if (soapObject.hasProperty("passengerLastName")) {
			Object obj = soapObject.getProperty("passengerLastName");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					passengerLastName = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					passengerLastName = value;
				}

			}
		}
		if (soapObject.hasProperty("passengerMiddleName")) {
			Object obj = soapObject.getProperty("passengerMiddleName");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					passengerMiddleName = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					passengerMiddleName = value;
				}

			}
		}
		if (soapObject.hasProperty("passengerPriMobileNo")) {
			Object obj = soapObject.getProperty("passengerPriMobileNo");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					passengerPriMobileNo = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					passengerPriMobileNo = value;
				}

			}
		}
		if (soapObject.hasProperty("passengerSalutation")) {
			Object obj = soapObject.getProperty("passengerSalutation");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					passengerSalutation = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					passengerSalutation = value;
				}

			}
		}
		if (soapObject.hasProperty("passengerSecMobileNo")) {
			Object obj = soapObject.getProperty("passengerSecMobileNo");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					passengerSecMobileNo = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					passengerSecMobileNo = value;
				}

			}
		}
		if (soapObject.hasProperty("pickupAddress")) {
			Object obj = soapObject.getProperty("pickupAddress");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					pickupAddress = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					pickupAddress = value;
				}

			}
		}
		if (soapObject.hasProperty("pickupArea")) {
			Object obj = soapObject.getProperty("pickupArea");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					pickupArea = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					pickupArea = value;
				}

			}
		}
		// Stored as text, the same way as customerDOB.
		if (soapObject.hasProperty("pickupDateTime")) {
			Object obj = soapObject.getProperty("pickupDateTime");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					pickupDateTime = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					pickupDateTime = value;
				}

			}
		}
		if (soapObject.hasProperty("pickupDateTimeSpecified")) {
			Object obj = soapObject.getProperty("pickupDateTimeSpecified");
			if (obj != null) {
				// Parsed the same way as customerDOBSpecified: "true" in any letter case sets the
				// flag, and any other text leaves it false.
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					pickupDateTimeSpecified = Boolean.parseBoolean(primitive.toString());
				} else if (obj instanceof Boolean) {
					pickupDateTimeSpecified = (Boolean) obj;
				}

			}
		}
		if (soapObject.hasProperty("pickupLandmark")) {
			Object obj = soapObject.getProperty("pickupLandmark");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					pickupLandmark = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					pickupLandmark = value;
				}

			}
		}
		if (soapObject.hasProperty("pickupZone")) {
			Object obj = soapObject.getProperty("pickupZone");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					pickupZone = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					pickupZone = value;
				}

			}
		}
		// This is the last key read. The order of these blocks does not matter, because each block
		// writes only its own field.
		if (soapObject.hasProperty("specialInstruction")) {
			Object obj = soapObject.getProperty("specialInstruction");
			if (obj != null) {
				String value = null;
				if (obj.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive primitive = (SoapPrimitive) obj;
					specialInstruction = primitive.toString();
				} else if (obj instanceof String) {
					value = (String) obj;
					specialInstruction = value;
				}

			}
		}

	}

	/**
	 * Returns the value ksoap2 writes for one index during serialization. Indices 0 to 28 follow
	 * the same order as getPropertyInfo; for example, index 5 returns customerDOBSpecified boxed
	 * as a Boolean, and index 24 returns pickupDateTime. A string field that was never set comes
	 * back as null.
	 */
	public java.lang.Object getProperty(int arg0) {
		switch (arg0) {
		case 0:
			return segmentName;
		case 1:
			return bookingNo;
		case 2:
			return bookingSourceCode;
		case 3:
			return corporateCode;
		case 4:
			return customerDOB;
		case 5:
			return customerDOBSpecified;
		case 6:
			return customerEmail;
		case 7:
			return customerFirstName;
		case 8:
			return customerLastName;
		case 9:
			return customerMiddleName;
		case 10:
			return customerPriMobileNo;
		case 11:
			return customerSalutation;
		case 12:
			return customerSecMobileNo;
		case 13:
			return dropArea;
		case 14:
			return dropLandmark;
		case 15:
			return dropZone;
		case 16:
			return passengerFirstName;
		case 17:
			return passengerLastName;
		case 18:
			return passengerMiddleName;
		case 19:
			return passengerPriMobileNo;
		case 20:
			return passengerSalutation;
		case 21:
			return passengerSecMobileNo;
		case 22:
			return pickupAddress;
		case 23:
			return pickupArea;
		case 24:
			return pickupDateTime;
		case 25:
			return pickupDateTimeSpecified;
		case 26:
			return pickupLandmark;
		case 27:
			return pickupZone;
		case 28:
			return specialInstruction;
		}
		// Reached for any index outside 0 to 28, including negative ones.
		return null;
	}

	/**
	 * Must equal the number of cases in getProperty and getPropertyInfo, which cover indices 0 to
	 * 28. A larger value would make the serializer ask for indices that return null and leave info
	 * unset.
	 */
	public int getPropertyCount() {
		return 29;
	}

	/**
	 * Fills in the element name and type that ksoap2 uses for the value at the same index of
	 * getProperty. Indices 5 and 25 are declared as booleans and all others as strings. The
	 * Hashtable argument is not read, and an index outside 0 to 28 leaves info as passed in.
	 */
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			// This name must match the SegmentName key read in the constructor, so that a value
			// written out and read back lands in the same field.
			info.name = "SegmentName";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "bookingNo";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "bookingSourceCode";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "corporateCode";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "customerDOB";
			break;
		case 5:
			// Declared as a boolean so that the Boolean from getProperty(5) is written as one.
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "customerDOBSpecified";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "customerEmail";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "customerFirstName";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "customerLastName";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "customerMiddleName";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "customerPriMobileNo";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "customerSalutation";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "customerSecMobileNo";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "dropArea";
			break;
		case 14:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "dropLandmark";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "dropZone";
			break;
		case 16:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "passengerFirstName";
			break;
		case 17:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "passengerLastName";
			break;
		case 18:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "passengerMiddleName";
			break;
		case 19:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "passengerPriMobileNo";
			break;
		case 20:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "passengerSalutation";
			break;
		case 21:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "passengerSecMobileNo";
			break;
		case 22:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "pickupAddress";
			break;
		case 23:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "pickupArea";
			break;
		case 24:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "pickupDateTime";
			break;
		case 25:
			// Pairs with getProperty returning pickupDateTimeSpecified as a Boolean for index 25.
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "pickupDateTimeSpecified";
			break;
		case 26:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "pickupLandmark";
			break;
		case 27:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "pickupZone";
			break;
		case 28:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "specialInstruction";
			break;
		}

	}

	/**
	 * Makes no change to the object; values reach the fields only through the SoapObject
	 * constructor or direct assignment.
	 */
	public void setProperty(int arg0, Object arg1) {

	}
}
