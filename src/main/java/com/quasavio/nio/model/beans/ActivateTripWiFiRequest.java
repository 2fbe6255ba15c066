/*
 * JSON request body for the trip Wi-Fi activation call, holding a mobile number and a booking key.
 * Fields are set through the nested builder, read through getters, and sent under the capitalized
 * keys in @SerializedName.
 */
package com.quasavio.nio.model.beans;

import com.google.gson.annotations.SerializedName;

public class ActivateTripWiFiRequest {
	@SerializedName("MobileNo")
	private String mobileNo;

	@SerializedName("TabcabbookKey")
	private String tabcabbookKey;

	public String getMobileNo() {
		return this.mobileNo;
	}

	public String getTabcabbookKey() {
		return this.tabcabbookKey;
	}

	public static class ActivateTripWiFiRequestBuilder {
		private ActivateTripWiFiRequest toBuild = new ActivateTripWiFiRequest();
		/**
		 * Returns the same object every time, so setter calls made after build still change a
		 * request already built.
		 */
		public ActivateTripWiFiRequest build() {
			return toBuild;
		}

		public ActivateTripWiFiRequestBuilder mobileNo(String mobileNo) {
			toBuild.mobileNo = mobileNo;
			return this;
		}

		public ActivateTripWiFiRequestBuilder tabcabbookKey(String tabcabbookKey) {
			toBuild.tabcabbookKey = tabcabbookKey;
			return this;
		}

	}

}
