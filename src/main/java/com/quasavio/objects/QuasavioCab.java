package com.quasavio.objects;

/**
 * The cab assigned to a booking, as reported by the booking status: its number and its driver.
 */
public class QuasavioCab
{
	private String cabNo;
	private String driverName;
	private String driverMobileNo;

	public String getCabNo() {
		return cabNo;
	}

	public void setCabNo(String cabNo) {
		this.cabNo = cabNo;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverMobileNo() {
		return driverMobileNo;
	}

	public void setDriverMobileNo(String driverMobileNo) {
		this.driverMobileNo = driverMobileNo;
	}
}
