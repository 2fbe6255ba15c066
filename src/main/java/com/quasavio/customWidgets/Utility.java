package com.quasavio.customWidgets;

public class Utility {

	/**
	 * File name, under assets/fonts, of the font the custom widgets use unless they name another.
	 */
	public String getDefaultFontName() {
		return "Roboto-Regular.ttf";
	}
}
