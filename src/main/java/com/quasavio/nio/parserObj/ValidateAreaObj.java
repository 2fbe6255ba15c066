package com.quasavio.nio.parserObj;

public class ValidateAreaObj {

	private int isAreaValid;
	private String[] areaSuggestionList;
	
	
	/**
	 * @return the isAreaValid
	 */
	public int getIsAreaValid() {
		return isAreaValid;
	}
	/**
	 * @param isAreaValid
	 *            the isAreaValid to set
	 */
	public void setIsAreaValid(int isAreaValid) {
		this.isAreaValid = isAreaValid;
	}
	/**
	 * @return the areaSuggestionList
	 */
	public String[] getAreaSuggestionList() {
		return areaSuggestionList;
	}
	/**
	 * @param areaSuggestionList
	 *            the areaSuggestionList to set
	 */
	public void setAreaSuggestionList(String[] areaSuggestionList) {
		this.areaSuggestionList = areaSuggestionList;
	}
	
	
	
}
