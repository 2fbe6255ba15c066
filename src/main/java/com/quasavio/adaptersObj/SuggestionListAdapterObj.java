package com.quasavio.adaptersObj;

/**
 * One row of SuggestionListAdapter: a suggested address, with the tag it was saved under (null for
 * a plain suggestion).
 */
public class SuggestionListAdapterObj {

	private String tag;
	private String address;

	public SuggestionListAdapterObj(String tag, String address) {
		this.tag = tag;
		this.address = address;
	}

	public String getAddress() {
		return address;
	}
}
