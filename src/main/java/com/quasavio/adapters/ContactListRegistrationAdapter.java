/*
 * Lists saved contact entries as text rows, each with a delete icon. Tapping the icon removes the
 * entry from the list and from SafeAssureContactsTable, then updates the hosting activity's
 * add_contacts button. Within each tap, the table field is opened, used through the static
 * deleteFromTable, and then closed.
 */
package com.quasavio.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.privozo.android.R;
import com.quasavio.database.SafeAssureContactsTable;

import java.util.List;

public class ContactListRegistrationAdapter extends ArrayAdapter<String> {

	Activity context;
	int layoutResourceId;
	List<String> data = null;
	SafeAssureContactsTable safeAssureContactsTable = new SafeAssureContactsTable();

	public ContactListRegistrationAdapter(Activity context, int resId,
			List<String> values) {
		super(context, resId, values);
		layoutResourceId = resId;
		this.context = context;
		data = values;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		View row = convertView;
		CustomHolder holder;
		if (row == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new CustomHolder();

			holder.listitem_TV = (TextView) row
					.findViewById(R.id.listitem_TV);
			holder.deletelistitem_IV = (ImageView) row
					.findViewById(R.id.deletelistitem_IV);

			row.setTag(holder);
		} else {
			holder = (CustomHolder) row.getTag();
		}

		holder.listitem_TV.setText(data.get(position));

		holder.deletelistitem_IV.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// the phone number is the last space-separated part of the entry
				String[] contactInfo = data.get(position).split(" ");
				// For an entry "A B 12345", split gives three parts and number becomes "12345". An
				// entry with no space is used whole.
				final String number = contactInfo[contactInfo.length - 1];

				// position is the one captured when the row was bound. The entry leaves data
				// before the table delete runs.
				data.remove(position);
				notifyDataSetChanged();
				safeAssureContactsTable.open();
				SafeAssureContactsTable.deleteFromTable(number);
				safeAssureContactsTable.close();

				// count is taken after the removal, so with 4 entries left the button reads "ADD
				// CONTACTS (1)", the number of the 5 places still free. The button is hidden only
				// when exactly 5 entries remain.
				int count = data.size();

				((Button) context.findViewById(R.id.add_contacts))
				.setText("ADD CONTACTS (" + (5 - count) + ")");
		    	if(count == 5)
				{
		    		((Button)context.findViewById(R.id.add_contacts)).setVisibility(View.GONE);
				}
				else
					((Button)context.findViewById(R.id.add_contacts)).setVisibility(View.VISIBLE);
			}
		});

		return row;
	}

	static class CustomHolder {
		TextView listitem_TV;
		ImageView deletelistitem_IV;
	}
}
