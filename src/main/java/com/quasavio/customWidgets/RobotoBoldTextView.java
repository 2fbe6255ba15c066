/*
 * TextView that sets its typeface to RobotoCondensed-Bold from assets/fonts in the constructor
 * used for layout inflation.
 */
package com.quasavio.customWidgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoBoldTextView extends TextView 
{
	public RobotoBoldTextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		Typeface externalFont = Typeface.createFromAsset(context.getAssets(), "fonts/"+"RobotoCondensed-Bold.ttf");
		setTypeface(externalFont);
	}
}
