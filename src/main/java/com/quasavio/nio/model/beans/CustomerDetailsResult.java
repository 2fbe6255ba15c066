/*
 * Holds the customer profile returned by the customer details call. It covers names, contact
 * numbers, email, date of birth, corporate and privilege numbers, type and salutation codes, and a
 * blacklist flag. Each private field maps to the exact JSON key in its @SerializedName,
 * underscores included, and the getters keep those underscored names. Every value, even the flag
 * and the codes, is a String, and any key missing from the reply leaves its field null. The nested
 * builder sets the same fields for objects made in code.
 */
package com.quasavio.nio.model.beans;

import com.google.gson.annotations.SerializedName;

public class CustomerDetailsResult {
	@SerializedName("Alternate_Number")
	private String alternate_Number;

	@SerializedName("CorporateCode")
	private String corporateCode;

	/**
	 * The date of birth stays a String in whatever form the server sends; nothing here parses or
	 * validates it.
	 */
	@SerializedName("Date_Of_Birth")
	private String date_Of_Birth;

	@SerializedName("Email")
	private String email;

	/**
	 * Both FK_ codes are kept exactly as received, and nothing in this class resolves them into
	 * anything else.
	 */
	@SerializedName("FK_Customer_Type_Code")
	private String fK_Customer_Type_Code;

	@SerializedName("FK_Salutation_Code")
	private String fK_Salutation_Code;

	@SerializedName("First_Name")
	private String first_Name;

	/**
	 * This flag is a String rather than a boolean, so callers must compare its text themselves. An
	 * absent key leaves it null, not false.
	 */
	@SerializedName("Is_BlackListed")
	private String is_BlackListed;

	@SerializedName("Last_Name")
	private String last_Name;

	@SerializedName("Middle_Name")
	private String middle_Name;

	@SerializedName("Mobile_Number")
	private String mobile_Number;

	@SerializedName("Privilege_No")
	private String privilege_No;

	public String getAlternate_Number() {
		return this.alternate_Number;
	}

	public String getCorporateCode() {
		return this.corporateCode;
	}

	public String getDate_Of_Birth() {
		return this.date_Of_Birth;
	}

	public String getEmail() {
		return this.email;
	}

	public String getFK_Customer_Type_Code() {
		return this.fK_Customer_Type_Code;
	}

	public String getFK_Salutation_Code() {
		return this.fK_Salutation_Code;
	}

	public String getFirst_Name() {
		return this.first_Name;
	}

	public String getIs_BlackListed() {
		return this.is_BlackListed;
	}

	public String getLast_Name() {
		return this.last_Name;
	}

	public String getMiddle_Name() {
		return this.middle_Name;
	}

	public String getMobile_Number() {
		return this.mobile_Number;
	}

	public String getPrivilege_No() {
		return this.privilege_No;
	}

	public static class CustomerDetailsResultBuilder {
		private CustomerDetailsResult toBuild = new CustomerDetailsResult();
		/**
		 * Build returns the builder's one instance, so setters called afterwards still alter the
		 * object already handed out.
		 */
		public CustomerDetailsResult build() {
			return toBuild;
		}

		public CustomerDetailsResultBuilder alternate_Number(String alternate_Number) {
			toBuild.alternate_Number = alternate_Number;
			return this;
		}

		public CustomerDetailsResultBuilder corporateCode(String corporateCode) {
			toBuild.corporateCode = corporateCode;
			return this;
		}

		public CustomerDetailsResultBuilder date_Of_Birth(String date_Of_Birth) {
			toBuild.date_Of_Birth = date_Of_Birth;
			return this;
		}

		public CustomerDetailsResultBuilder email(String email) {
			toBuild.email = email;
			return this;
		}

		public CustomerDetailsResultBuilder fK_Customer_Type_Code(String fK_Customer_Type_Code) {
			toBuild.fK_Customer_Type_Code = fK_Customer_Type_Code;
			return this;
		}

		public CustomerDetailsResultBuilder fK_Salutation_Code(String fK_Salutation_Code) {
			toBuild.fK_Salutation_Code = fK_Salutation_Code;
			return this;
		}

		public CustomerDetailsResultBuilder first_Name(String first_Name) {
			toBuild.first_Name = first_Name;
			return this;
		}

		public CustomerDetailsResultBuilder is_BlackListed(String is_BlackListed) {
			toBuild.is_BlackListed = is_BlackListed;
			return this;
		}

		public CustomerDetailsResultBuilder last_Name(String last_Name) {
			toBuild.last_Name = last_Name;
			return this;
		}

		public CustomerDetailsResultBuilder middle_Name(String middle_Name) {
			toBuild.middle_Name = middle_Name;
			return this;
		}

		public CustomerDetailsResultBuilder mobile_Number(String mobile_Number) {
			toBuild.mobile_Number = mobile_Number;
			return this;
		}

		public CustomerDetailsResultBuilder privilege_No(String privilege_No) {
			toBuild.privilege_No = privilege_No;
			return this;
		}

	}

}
