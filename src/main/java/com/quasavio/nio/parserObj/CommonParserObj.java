/*
 * Mutable holder that pairs a response's data string with an info message; both fields stay null
 * until set.
 */
package com.quasavio.nio.parserObj;

public class CommonParserObj  {
	private String data;
	private String infoMsge;
	
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getInfoMsge() {
		return infoMsge;
	}
	public void setInfoMsge(String infoMsge) {
		this.infoMsge = infoMsge;
	}
	

}
