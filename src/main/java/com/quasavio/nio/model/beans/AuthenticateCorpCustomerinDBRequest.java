/*
 * JSON request body for the corporate customer login call. It carries a corporate code, mobile
 * number, password, privilege number and booking key under the capitalized keys from
 * @SerializedName. Compared with the plain customer login body, it adds the corporate code and
 * privilege number.
 */
package com.quasavio.nio.model.beans;

import com.google.gson.annotations.SerializedName;

public class AuthenticateCorpCustomerinDBRequest {
	@SerializedName("CorporateCode")
	private String corporateCode;

	@SerializedName("MobileNo")
	private String mobileNo;

	/**
	 * Stored as the exact string the caller passes and serialized as given, so whatever the
	 * builder received is what the server gets.
	 */
	@SerializedName("Password")
	private String password;

	@SerializedName("PrivilegeNo")
	private String privilegeNo;

	@SerializedName("TabcabbookKey")
	private String tabcabbookKey;

	public String getCorporateCode() {
		return this.corporateCode;
	}

	public String getMobileNo() {
		return this.mobileNo;
	}

	public String getPassword() {
		return this.password;
	}

	public String getPrivilegeNo() {
		return this.privilegeNo;
	}

	public String getTabcabbookKey() {
		return this.tabcabbookKey;
	}

	public static class AuthenticateCorpCustomerinDBRequestBuilder {
		private AuthenticateCorpCustomerinDBRequest toBuild = new AuthenticateCorpCustomerinDBRequest();
		/**
		 * Returns the builder's single instance. Fields never set stay null and are not checked
		 * here.
		 */
		public AuthenticateCorpCustomerinDBRequest build() {
			return toBuild;
		}

		public AuthenticateCorpCustomerinDBRequestBuilder corporateCode(String corporateCode) {
			toBuild.corporateCode = corporateCode;
			return this;
		}

		public AuthenticateCorpCustomerinDBRequestBuilder mobileNo(String mobileNo) {
			toBuild.mobileNo = mobileNo;
			return this;
		}

		public AuthenticateCorpCustomerinDBRequestBuilder password(String password) {
			toBuild.password = password;
			return this;
		}

		public AuthenticateCorpCustomerinDBRequestBuilder privilegeNo(String privilegeNo) {
			toBuild.privilegeNo = privilegeNo;
			return this;
		}

		public AuthenticateCorpCustomerinDBRequestBuilder tabcabbookKey(String tabcabbookKey) {
			toBuild.tabcabbookKey = tabcabbookKey;
			return this;
		}

	}

}
