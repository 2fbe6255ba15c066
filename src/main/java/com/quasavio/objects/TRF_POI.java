/*
 * A point of interest made of a TRF_LATLNG position, a name and a city. Its constructors take
 * different subsets of these, and it has setters and getters for all three.
 */
package com.quasavio.objects;

public class TRF_POI
{
	TRF_LATLNG latlng;
	String name;
	String city;
	
	
	public void setLatlng(TRF_LATLNG latlng) {
		this.latlng = latlng;
	}


	public void setName(String name) {
		this.name = name;
	}


	public void setCity(String city) {
		this.city = city;
	}


	/**
	 * Keeps the given TRF_LATLNG object itself, so later changes to that object show through
	 * getLatLng.
	 */
	public TRF_POI(TRF_LATLNG latlng)
	{
		this.latlng=latlng;
	}
	
	public TRF_POI(double lat, double lng)
	{
		latlng=new TRF_LATLNG(lat, lng);
		
	}

	public TRF_POI(double lat, double lng, String name, String city)
	{
		latlng=new TRF_LATLNG(lat, lng);
		this.name=name;
		this.city=city;
	}




	/**
	 * The city stays null with this constructor.
	 */
	public TRF_POI(double lat, double lng, String name)
	{
        latlng=new TRF_LATLNG(lat, lng);
        this.name=name;
	}
	
	/**
	 * Name only: latlng and city stay null, so getLatLng returns null for this point.
	 */
	public TRF_POI(String name)
	{
       this.name=name;
	}


	
	
	public TRF_LATLNG getLatLng() {
		
		return latlng;
	}


	public String getCity() {
		
		return city;
	}


	public String getName() {
		
		return name;
	}
	
}
