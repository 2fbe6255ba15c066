/*
 * JSON request body for the customer login call, holding a mobile number, password and booking
 * key, each under the capitalized key in its @SerializedName.
 */
package com.quasavio.nio.model.beans;

import com.google.gson.annotations.SerializedName;

public class AuthenticateCustomerinDBRequest {
	@SerializedName("MobileNo")
	private String mobileNo;

	@SerializedName("Password")
	private String password;

	@SerializedName("TabcabbookKey")
	private String tabcabbookKey;

	public String getMobileNo() {
		return this.mobileNo;
	}

	public String getPassword() {
		return this.password;
	}

	public String getTabcabbookKey() {
		return this.tabcabbookKey;
	}

	/**
	 * Each setter returns the builder so calls can chain. Build returns the same object every
	 * time, so setters called later still change a request already built.
	 */
	public static class AuthenticateCustomerinDBRequestBuilder {
		private AuthenticateCustomerinDBRequest toBuild = new AuthenticateCustomerinDBRequest();
		public AuthenticateCustomerinDBRequest build() {
			return toBuild;
		}

		public AuthenticateCustomerinDBRequestBuilder mobileNo(String mobileNo) {
			toBuild.mobileNo = mobileNo;
			return this;
		}

		public AuthenticateCustomerinDBRequestBuilder password(String password) {
			toBuild.password = password;
			return this;
		}

		public AuthenticateCustomerinDBRequestBuilder tabcabbookKey(String tabcabbookKey) {
			toBuild.tabcabbookKey = tabcabbookKey;
			return this;
		}

	}

}
