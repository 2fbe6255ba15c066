/*
 * Holds the reply to the trip Wi-Fi activation call: a status plus the network name and its
 * password. Each field is filled from the JSON key named in its @SerializedName, and any key
 * missing from the reply leaves that field null.
 */
package com.quasavio.nio.model.beans;

import com.google.gson.annotations.SerializedName;

public class ActivateTripWiFiResult {
	@SerializedName("Status")
	private String status;

	@SerializedName("WifiDevicePassword")
	private String wifiDevicePassword;

	@SerializedName("WifiSSID")
	private String wifiSSID;

	public String getStatus() {
		return this.status;
	}

	public String getWifiDevicePassword() {
		return this.wifiDevicePassword;
	}

	public String getWifiSSID() {
		return this.wifiSSID;
	}

	/**
	 * Builds a result without JSON. Nothing is required, unset fields stay null, and build hands
	 * back the same instance on each call.
	 */
	public static class ActivateTripWiFiResultBuilder {
		private ActivateTripWiFiResult toBuild = new ActivateTripWiFiResult();
		public ActivateTripWiFiResult build() {
			return toBuild;
		}

		public ActivateTripWiFiResultBuilder status(String status) {
			toBuild.status = status;
			return this;
		}

		public ActivateTripWiFiResultBuilder wifiDevicePassword(String wifiDevicePassword) {
			toBuild.wifiDevicePassword = wifiDevicePassword;
			return this;
		}

		public ActivateTripWiFiResultBuilder wifiSSID(String wifiSSID) {
			toBuild.wifiSSID = wifiSSID;
			return this;
		}

	}

}
