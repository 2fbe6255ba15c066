/*
 * Shows saved payment cards, and each row has an owner name, a number, a type label and a scheme
 * icon. Rows are reused through a view holder. Fields arriving as the literal text "null" are
 * skipped when filling the name and number.
 */
package com.quasavio.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privozo.android.R;
import com.quasavio.objects.SavedCard;

import java.util.List;

public class SavedCardListAdapter extends ArrayAdapter<SavedCard> {

	int layoutResourceId;
	List<SavedCard> data = null;
	Activity context;
	
	public SavedCardListAdapter(Activity context,int resId, List<SavedCard> values) {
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
			LayoutInflater inflater = context.getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new CustomHolder();

			holder.name = (TextView) row.findViewById(R.id.card_name_TV);
			holder.number = (TextView) row.findViewById(R.id.card_number_TV);
			holder.cardType = (ImageView) row.findViewById(R.id.card_type_IV);
			holder.cardType_TV = (TextView) row.findViewById(R.id.card_type_TV);

			row.setTag(holder);
		} else {
			holder = (CustomHolder) row.getTag();
		}
		
		// Each field is compared with the string "null", not with a null reference, so a real null
		// owner, number or bank throws NullPointerException.
		if(!data.get(position).owner.equals("null"))
		{
		holder.name.setText(data.get(position).owner);
		}
		
		if(!data.get(position).number.equals("null"))
		{
		holder.number.setText(data.get(position).number);
		}
		
		// A bank value takes priority, replacing the number and clearing the name. For example,
		// owner "X", number "1234" and bank "B" show "" and "B".
		if(!data.get(position).bank.equals("null"))
		{
			holder.number.setText(data.get(position).bank);
			holder.name.setText("");
		}
		
		holder.cardType_TV.setText(data.get(position).name);
		String scheme = data.get(position).scheme;
		
		// the card scheme icon is a drawable named after the lower-cased scheme
		int resID = context.getResources().getIdentifier(scheme.toLowerCase() , "drawable", context.getPackageName());
		holder.cardType.setImageResource(resID);

		return row;
	}
	
	static class CustomHolder
	{
		TextView name;
		TextView number;
		TextView cardType_TV;
		ImageView cardType;		
	}
}
