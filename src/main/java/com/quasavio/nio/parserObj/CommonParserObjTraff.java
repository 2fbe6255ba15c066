package com.quasavio.nio.parserObj;

import java.util.ArrayList;

/**
 * Result of the parsers built on ParserConstantsTraff: success flag, the reply's value or error
 * text, the alert messages sent with it, and a sponsor's marker and link.
 */
public class CommonParserObjTraff {
	private boolean success;
	private String infoMesssage;
	private String errorMessage;
	private ArrayList<MsgeFromTrafflineParserObj> messageObj;
	private String markerUrl;
	private String sponserLink;

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setInfoMesssage(String infoMesssage) {
		this.infoMesssage = infoMesssage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setMessageObj(ArrayList<MsgeFromTrafflineParserObj> messageObj) {
		this.messageObj = messageObj;
	}

	public void setMarkerUrl(String markerUrl) {
		this.markerUrl = markerUrl;
	}

	public void setSponserLink(String sponserLink) {
		this.sponserLink = sponserLink;
	}
}
