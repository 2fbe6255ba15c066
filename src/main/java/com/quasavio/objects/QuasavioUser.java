package com.quasavio.objects;

import java.io.Serializable;

/**
 * The user a request is made for: the signed-in user through getInstance(), or a guest user
 * carried by a QuasavioTrip (which is Serializable, so this is too).
 */
public class QuasavioUser implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name = "";
	private String mobile = "";
	private String email = "";
	private String password = "";
	private String corporateCode = "";
	private String jetPrivilegeNo = "";

	/**
	 * The shared instance; callers refill it from the saved preferences before each use.
	 */
	private static QuasavioUser instance = null;

	public static QuasavioUser getInstance()
	{
		if (instance == null)
		{
			instance = new QuasavioUser();
		}
		return instance;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCorporateCode() {
		return corporateCode;
	}

	public void setCorporateCode(String corporateCode) {
		this.corporateCode = corporateCode;
	}

	public String getJetPrivilegeNo() {
		return jetPrivilegeNo;
	}

	public void setJetPrivilegeNo(String jetPrivilegeNo) {
		this.jetPrivilegeNo = jetPrivilegeNo;
	}
}
