package com.quasavio.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;

public class Graphics {

	/**
	 * Returns a copy of the drawable tinted with the colour that the theme attribute attrRes names
	 * (a colour value or a colour resource); the drawable shared by other views keeps its colours.
	 */
	public static Drawable tint(Context context, @DrawableRes int drawableRes, @AttrRes int attrRes) {
		TypedValue value = new TypedValue();
		context.getTheme().resolveAttribute(attrRes, value, true);
		int color = value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
		Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
		DrawableCompat.setTint(drawable, color);
		return drawable;
	}
}
