/*
 * Shows address suggestions, drawing the first row in the brand colour on white and giving every
 * other row its original look back. The holder records each row's default text colours and
 * background when the row is inflated. Because of this, a recycled view that was once row 0 can be
 * restored.
 */
package com.quasavio.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.privozo.android.R;
import com.quasavio.adaptersObj.SuggestionListAdapterObj;

import java.util.List;

public class SuggestionListAdapter extends ArrayAdapter<SuggestionListAdapterObj>{

	int layoutResourceId;
	List<SuggestionListAdapterObj> data = null;
	Context context;
	public SuggestionListAdapter(Context context,int resId, List<SuggestionListAdapterObj> values) {
		super(context, resId, values);
		layoutResourceId = resId;
		this.context = context;
		data = values;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View row = convertView;
		CustomHolder holder;
		if (row == null) {
			// The context must be an Activity, or this cast throws ClassCastException.
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new CustomHolder();
			
			holder.address_TV = (TextView) row.findViewById(R.id.address_suggestion_listItem_TV);
			// These are captured once, before any styling, so they hold the layout's own look
			// rather than the highlight.
			holder.defaultTextColors = holder.address_TV.getTextColors();
			holder.defaultBackground = holder.address_TV.getBackground();
		
			row.setTag(holder);
		} else {
			holder = (CustomHolder) row.getTag();
		}
		
		// Any exception while binding, such as a position past the end of the list, is caught and
		// ignored. The row is then returned as it stands.
		try{
			holder.address_TV.setText(data.get(position).getAddress());
			
			// Only row 0 gets the brand text colour on white. Other rows get their original styling back.
			if(position == 0)
			{
				holder.address_TV.setTextColor(context.getResources().getColor
															(R.color.color_brand));
				holder.address_TV.setBackgroundColor(context.getResources().getColor(android.R.color.white));
			}
			else
			{
				holder.address_TV.setTextColor(holder.defaultTextColors);
				holder.address_TV.setBackgroundDrawable(holder.defaultBackground);
			}
		}catch(Exception e)
		{
		}
		
		return row;
	}
	
	static class CustomHolder
	{
		TextView address_TV;
		ColorStateList defaultTextColors;
		Drawable defaultBackground;
	}
}
