package com.quasavio.objects;

import com.google.android.gms.maps.model.LatLng;

/**
 * A saved tag (a name for an address) with its position and status, as the tblTags DAO
 * com.quasavio.database.TRF_TAG stores it. latlng stays null until a position is known.
 */
public class TRF_MAP_TAG
{
	private long tagId;
	private String tagName;
	private String address;
	private int status;
	public LatLng latlng;

	public TRF_MAP_TAG()
	{
	}

	public TRF_MAP_TAG(TRF_MAP_TAG tag)
	{
		this.tagId = tag.tagId;
		this.tagName = tag.tagName;
		this.address = tag.address;
		this.status = tag.status;
		this.latlng = tag.latlng;
	}

	public long getTagId() {
		return tagId;
	}

	public void setTagId(long tagId) {
		this.tagId = tagId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
