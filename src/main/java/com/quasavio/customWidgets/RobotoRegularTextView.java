/*
 * TextView that loads Roboto-Regular from assets/fonts and applies it whenever it is inflated from
 * a layout.
 */
package com.quasavio.customWidgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoRegularTextView extends TextView {
	
	public RobotoRegularTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Typeface externalFont = Typeface.createFromAsset(context.getAssets(), "fonts/"+"Roboto-Regular.ttf");
		setTypeface(externalFont);
	}
}
