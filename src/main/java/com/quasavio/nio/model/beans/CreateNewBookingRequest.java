/*
 * JSON request body for creating a booking. It holds the customer mobile, drop area, pickup time,
 * registration number and booking key, set through the chained builder and sent under the
 * capitalized keys from @SerializedName.
 */
package com.quasavio.nio.model.beans;

import com.google.gson.annotations.SerializedName;

public class CreateNewBookingRequest {
	@SerializedName("CustomerMobileNo")
	private String customerMobileNo;

	@SerializedName("DropArea")
	private String dropArea;

	/**
	 * The pickup time is a plain String, so no date format is enforced here; the caller must
	 * supply whatever form the server accepts.
	 */
	@SerializedName("PickUpTime")
	private String pickUpTime;

	@SerializedName("RegistrationNo")
	private String registrationNo;

	@SerializedName("TabcabbookKey")
	private String tabcabbookKey;

	public String getCustomerMobileNo() {
		return this.customerMobileNo;
	}

	public String getDropArea() {
		return this.dropArea;
	}

	public String getPickUpTime() {
		return this.pickUpTime;
	}

	public String getRegistrationNo() {
		return this.registrationNo;
	}

	public String getTabcabbookKey() {
		return this.tabcabbookKey;
	}

	public static class CreateNewBookingRequestBuilder {
		private CreateNewBookingRequest toBuild = new CreateNewBookingRequest();
		/**
		 * No field is required before build, and any field left unset stays null in the returned
		 * object.
		 */
		public CreateNewBookingRequest build() {
			return toBuild;
		}

		public CreateNewBookingRequestBuilder customerMobileNo(String customerMobileNo) {
			toBuild.customerMobileNo = customerMobileNo;
			return this;
		}

		public CreateNewBookingRequestBuilder dropArea(String dropArea) {
			toBuild.dropArea = dropArea;
			return this;
		}

		public CreateNewBookingRequestBuilder pickUpTime(String pickUpTime) {
			toBuild.pickUpTime = pickUpTime;
			return this;
		}

		public CreateNewBookingRequestBuilder registrationNo(String registrationNo) {
			toBuild.registrationNo = registrationNo;
			return this;
		}

		public CreateNewBookingRequestBuilder tabcabbookKey(String tabcabbookKey) {
			toBuild.tabcabbookKey = tabcabbookKey;
			return this;
		}

	}

}
