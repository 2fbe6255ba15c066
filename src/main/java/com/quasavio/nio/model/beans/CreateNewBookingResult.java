/*
 * Holds the create-booking reply: a booking number and a status string. Both are read from the
 * JSON keys named in @SerializedName and stay null when a key is absent.
 */
package com.quasavio.nio.model.beans;

import com.google.gson.annotations.SerializedName;

public class CreateNewBookingResult {
	@SerializedName("BookingNo")
	private String bookingNo;

	@SerializedName("Status")
	private String status;

	public String getBookingNo() {
		return this.bookingNo;
	}

	public String getStatus() {
		return this.status;
	}

	public static class CreateNewBookingResultBuilder {
		private CreateNewBookingResult toBuild = new CreateNewBookingResult();
		public CreateNewBookingResult build() {
			return toBuild;
		}

		public CreateNewBookingResultBuilder bookingNo(String bookingNo) {
			toBuild.bookingNo = bookingNo;
			return this;
		}

		public CreateNewBookingResultBuilder status(String status) {
			toBuild.status = status;
			return this;
		}

	}

}
