/*
 * EditText that applies the Roboto-Regular font from assets when running in the app. The
 * isInEditMode check skips asset loading in the layout editor preview, which keeps the default
 * typeface there.
 */
package com.quasavio.customWidgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("ResourceAsColor")
public class CustomEditTextView extends EditText {

	Utility utility = new Utility();

	@SuppressLint("ResourceAsColor")
	public CustomEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			Typeface typeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/" + "Roboto-Regular.ttf");
			this.setTypeface(typeface);
		}
	}

}
