/*
 * EditText that, outside the layout editor preview, sets a light grey hint colour from resources
 * and the Roboto-Light font from assets/fonts. In the preview both steps are skipped, so no asset
 * is loaded.
 */
package com.quasavio.customWidgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.privozo.android.R;

public class RobotoLightEditText extends EditText
{
	@SuppressLint("ResourceAsColor")
	public RobotoLightEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		if (!isInEditMode())
		{
			this.setHintTextColor(context.getResources().getColor(R.color.color_grey_light));
			Typeface typeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/" + "Roboto-Light.ttf");
			this.setTypeface(typeface);
		}
	}
}
