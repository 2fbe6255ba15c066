/*
 * Holds the driver name and number, the cab number, and the position as latitude and longitude
 * strings.
 */
package com.quasavio.objects;

public class CabInfo {
	public String	driverName;
	public String	driverNo;
	public String	cabNo;
	public String	lat;
	public String	lng;
}
