package com.quasavio.databaseObj;

/**
 * One row of tblRecent: a recently used area with its coordinates, favourite flag and the time
 * (in seconds) it was last used.
 */
public class RecentTableObject
{
	private long recentAreaId;
	private String areaName;
	private double latitude;
	private double longitude;
	private boolean isFavorate;
	private int timeStamp;

	public RecentTableObject()
	{
	}

	public RecentTableObject(String areaName, double latitude, double longitude)
	{
		this.areaName = areaName;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public long getRecentAreaId() {
		return recentAreaId;
	}

	public void setRecentAreaId(long recentAreaId) {
		this.recentAreaId = recentAreaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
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

	public boolean getIsFavorate() {
		return isFavorate;
	}

	public void setIsFavorate(boolean isFavorate) {
		this.isFavorate = isFavorate;
	}

	public void setTimeStamp(int timeStamp) {
		this.timeStamp = timeStamp;
	}
}
