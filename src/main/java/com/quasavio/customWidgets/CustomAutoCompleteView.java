/*
 * Auto-complete text field that, when inflated, takes its hint and text colours from app resources
 * and sets fixed padding of 15 and 2 pixels. Its typeface is loaded from assets/fonts using the
 * name returned by Utility.getDefaultFontName.
 */
package com.quasavio.customWidgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.privozo.android.R;

@SuppressLint("ResourceAsColor")
public class CustomAutoCompleteView extends AutoCompleteTextView {

	Utility utility = new Utility();

	@SuppressLint("ResourceAsColor")
	public CustomAutoCompleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHintTextColor(context.getResources().getColor(R.color.dialog_grey));
		setPadding(15, 2, 15, 2);
		setTextColor(context.getResources().getColor(R.color.b4b4b4));
		// createFromAsset runs on every construction, so each instance loads the font file again.
		Typeface typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/" + utility.getDefaultFontName());
		this.setTypeface(typeface);
	}
}
