/*
 * Serializable pair of latitude and longitude doubles that converts to comma-joined text or to a
 * maps LatLng.
 */
package com.quasavio.objects;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public class TRF_LATLNG implements Serializable
{
	private static final long serialVersionUID = 1L;
	public double lat=0.0;
	public double lng=0.0;
	
	public TRF_LATLNG(double lat,double lng){
		
		this.lat=lat;
		this.lng=lng;
	}


	@Override
	public String toString() {
		
		// Both parts must be above zero. For example, 19.1 and 72.8 give "19.1,72.8", while a zero
		// or negative part gives the empty string.
		if(lat>0 && lng>0)
		return lat+","+lng;
		
		return "";
		
		
	}
	
	public LatLng toLatLng() {
		
		// Uses the same positive test as toString, so a zero or negative part yields null instead
		// of a LatLng.
		if(lat>0 && lng>0)
		 return new LatLng(lat, lng);
		
		return null;
	}
}
