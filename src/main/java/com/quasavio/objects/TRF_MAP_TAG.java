package com.quasavio.objects;

import com.google.android.gms.maps.model.LatLng;
import com.quasavio.databaseObj.TagsTableObject;

/**
 * A saved tag (a name for an address) with its position and status, as the tblTags DAO
 * com.quasavio.database.TRF_TAG stores it: a tblTags row (TagsTableObject) whose position is
 * the LatLng latlng, which stays null until a position is known.
 */
public class TRF_MAP_TAG extends TagsTableObject
{
	public LatLng latlng;

	public TRF_MAP_TAG()
	{
	}

	public TRF_MAP_TAG(TRF_MAP_TAG tag)
	{
		super(tag);
		this.latlng = tag.latlng;
	}
}
