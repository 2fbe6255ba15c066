package com.quasavio.databaseObj;

/**
 * One row of tblTags: a tag name given to an address, with its coordinates and status.
 */
public class TagsTableObject
{
	private long tagId;
	private String tagName;
	private String address;
	private double latitude;
	private double longitude;
	private int status;

	public TagsTableObject()
	{
	}

	public TagsTableObject(TagsTableObject obj)
	{
		this.tagId = obj.tagId;
		this.tagName = obj.tagName;
		this.address = obj.address;
		this.latitude = obj.latitude;
		this.longitude = obj.longitude;
		this.status = obj.status;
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

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
