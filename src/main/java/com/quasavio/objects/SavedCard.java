/*
 * Serializable record of one stored card: name, bank, scheme, type, owner, number, expiry date and
 * token, plus an IMPS registered mobile and an mmid.
 */
package com.quasavio.objects;

import java.io.Serializable;

public class SavedCard implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public String				name;
	public String				bank;
	public String				scheme;
	public String				type;
	public String				owner;
	public String				impsRegisteredMobile;
	public String				number;
	public String				expiryDate;
	public String				token;
	public String mmid;
}
