package com.quasavio.nio.parserObj;

/**
 * One entry of a reply's "ToastMessage" list: an alert with its id, text, frequency, validity and
 * city.
 */
public class MsgeFromTrafflineParserObj {
	private Integer messageId;
	private String messageDescription;
	private String messagefrequency;
	private String messageValidity;
	private String cityId;

	public void setMessageId(Integer messageId) {
		this.messageId = messageId;
	}

	public void setMessageDescription(String messageDescription) {
		this.messageDescription = messageDescription;
	}

	public void setMessagefrequency(String messagefrequency) {
		this.messagefrequency = messagefrequency;
	}

	public void setMessageValidity(String messageValidity) {
		this.messageValidity = messageValidity;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
}
