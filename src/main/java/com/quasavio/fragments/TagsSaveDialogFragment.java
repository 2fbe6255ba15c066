package com.quasavio.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;
import com.privozo.android.BookingDetailsActivity;
import com.privozo.android.ParentActivity;
import com.quasavio.database.TagsTable;
import com.quasavio.databaseObj.TagsTableObject;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

/**
 * Asks for a name for an address and saves the two as a tag (tblTags), which the suggestions
 * screen then offers as a pickup or drop. A name already used is given to the new address.
 */
public class TagsSaveDialogFragment extends DialogFragment {

	private String address;

	public static TagsSaveDialogFragment newInstance() {
		return new TagsSaveDialogFragment();
	}

	public void setArguements(String address) {
		this.address = address;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final EditText name = new EditText(getActivity());
		name.setId(android.R.id.edit);
		name.setHint("Tag name, e.g. Home");
		name.setSingleLine(true);
		return new AlertDialog.Builder(getActivity())
				.setTitle("Save tag")
				.setMessage(address)
				.setView(name)
				.setPositiveButton("Save", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						saveTag(name.getText().toString().trim());
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	private void saveTag(String tagName) {
		if (tagName.isEmpty() || address == null || address.isEmpty()) {
			UiUtility.showToastMessageToUser(getActivity(), "Please enter a tag name");
			return;
		}
		TagsTableObject tag = new TagsTableObject();
		tag.setTagName(tagName);
		tag.setAddress(address);
		if (getActivity() instanceof ParentActivity) {
			// the pickup being booked knows its coordinates
			ParentActivity activity = (ParentActivity) getActivity();
			LatLng latLng = Utility.convertStringToLatLng(activity.tripToBook.getPickupLatLng());
			if (latLng != null && address.equals(activity.tripToBook.getPickupArea())) {
				tag.setLatitude(latLng.latitude);
				tag.setLongitude(latLng.longitude);
			}
		}
		TagsTable table = new TagsTable(getActivity());
		table.open();
		table.insertIntoTable(tag);
		UiUtility.showToastMessageToUser(getActivity(), "Tag saved: " + tagName);
		if (getActivity() instanceof BookingDetailsActivity) {
			((BookingDetailsActivity) getActivity()).setPickupTagImage(true);
		} else {
			PickUpFragement.setTagImage(true);
		}
	}
}
