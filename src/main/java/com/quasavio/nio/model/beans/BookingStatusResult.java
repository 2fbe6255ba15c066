/*
 * Holds the reply to a booking status query: booking number, status, cab number, driver name and
 * driver mobile, plus a second mobile number. The JSON keys in each @SerializedName map onto the
 * private fields, and a key absent from the reply leaves its field null. Outside the builder, the
 * object can only be read.
 */
package com.quasavio.nio.model.beans;

import com.google.gson.annotations.SerializedName;

public class BookingStatusResult {
	@SerializedName("BookingNo")
	private String bookingNo;

	/**
	 * The status is a raw String and no set of allowed values is checked here, so callers must
	 * compare it as text.
	 */
	@SerializedName("BookingStatus")
	private String bookingStatus;

	@SerializedName("CabNo")
	private String cabNo;

	@SerializedName("DriverMobileNo")
	private String driverMobileNo;

	@SerializedName("DriverName")
	private String driverName;

	@SerializedName("MobileNo")
	private String mobileNo;

	public String getBookingNo() {
		return this.bookingNo;
	}

	public String getBookingStatus() {
		return this.bookingStatus;
	}

	public String getCabNo() {
		return this.cabNo;
	}

	public String getDriverMobileNo() {
		return this.driverMobileNo;
	}

	public String getDriverName() {
		return this.driverName;
	}

	public String getMobileNo() {
		return this.mobileNo;
	}

	/**
	 * Lets code assemble a result without JSON. Setters chain, and build returns the one instance
	 * the builder holds.
	 */
	public static class BookingStatusResultBuilder {
		private BookingStatusResult toBuild = new BookingStatusResult();
		public BookingStatusResult build() {
			return toBuild;
		}

		public BookingStatusResultBuilder bookingNo(String bookingNo) {
			toBuild.bookingNo = bookingNo;
			return this;
		}

		public BookingStatusResultBuilder bookingStatus(String bookingStatus) {
			toBuild.bookingStatus = bookingStatus;
			return this;
		}

		public BookingStatusResultBuilder cabNo(String cabNo) {
			toBuild.cabNo = cabNo;
			return this;
		}

		public BookingStatusResultBuilder driverMobileNo(String driverMobileNo) {
			toBuild.driverMobileNo = driverMobileNo;
			return this;
		}

		public BookingStatusResultBuilder driverName(String driverName) {
			toBuild.driverName = driverName;
			return this;
		}

		public BookingStatusResultBuilder mobileNo(String mobileNo) {
			toBuild.mobileNo = mobileNo;
			return this;
		}

	}

}
