/*
 * A named tag tied to a TRF_POI location, with an address and an integer priority. It is built
 * either from those parts or from a JSON object whose tagname, areaname, taglat and taglng keys
 * fill it.
 */
package com.quasavio.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class TRF_TAG
{
	public String id;
	private final String TAG_NAME_TAG = "tagname";
	private final String TAG_ADDRESS_TAG = "areaname";
	private final String LATITUDE_TAG = "taglat";
	private final String LONGITUDE_TAG = "taglng";
    public String name;
    public String address;
    public int priority;
	public TRF_POI for_location;
	
	
	public TRF_TAG(TRF_POI for_location, String name, int priority)
	{
		super();
		this.for_location=for_location;
		this.name=name;
		this.priority=priority;
	}
	
	/**
	 * Fields are read in order: name, then location, then address. A missing key or a non-numeric
	 * coordinate is caught and printed, and every later field stays unset. For example, a bad
	 * taglat leaves the name set, but for_location and address stay null and priority stays 0.
	 */
	public TRF_TAG(JSONObject jTag){
		try {
			this.name = jTag.getString(TAG_NAME_TAG);
			// Both coordinates arrive as strings and are parsed with Double.valueOf before being
			// wrapped in a new TRF_POI.
			this.for_location = new TRF_POI(Double.valueOf(jTag.getString(LATITUDE_TAG)),Double.valueOf(jTag.getString(LONGITUDE_TAG)));
			this.address = jTag.getString(TAG_ADDRESS_TAG);
			// A tag built from JSON gets priority 1, because no priority is read from the JSON.
			this.priority = 1;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	public TRF_POI getFor_location() {
		return for_location;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public int getPriority() {
		return priority;
	}

	public void setFor_location(TRF_POI for_location) {
		this.for_location = for_location;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
