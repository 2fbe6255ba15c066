/*
 * Maps a coordinate to a city name by testing it against fixed latitude/longitude boxes that
 * include their edges.
 */
package com.quasavio.utility;

import com.google.android.gms.maps.model.LatLng;

public class CityUtility {

	public static String GetCityByLatLng(LatLng latlng) {
		String city="";
		Double lat=latlng.latitude;
		Double lng=latlng.longitude;
		
		// Boxes are tried in order and the first match wins: a point such as (19.07, 72.87)
		// returns MUMBAI, and a point outside every box returns the empty string.
		if(lat>=18.885498 && lat<=19.544261 && lng>=72.743019 && lng<=73.336487) //For Mumbai
		{
			city="MUMBAI";
		}
		else if(lat>=28.289870 && lat<=28.940862 && lng>=76.472672 && lng<=77.639969)  //For Delhi
		{
			city="DELHI";
		}
		//For Bangalore
		else if(lat>=12.688574 && lat<=13.246629 && lng>=77.233681 && lng<=77.861275)  
		{
			city="BANGALORE";
		}
		else if(lat>=22.339914 && lat<=22.791375 && lng>=88.106232 && lng<=88.555298)  //For Kolkata
		{
			city="KOLKATA";
		}
		/**For Amritsar*/
		else if(lat>=31.586140 && lat<=31.689613 && lng>=74.755783 && lng<=74.949760)
		{
			city="AMRITSAR";
		}
		else if(lat>=30.663017 && lat<=30.798769 && lng>=76.671867 && lng<=76.854858)
		{
			city="CHANDIGARH";
		}
		else if(lat>=30.836215 && lat<=30.968778 && lng>=75.749016 && lng<=75.952263)
		{
			city="LUDHIANA";
		}
		
		
		return city;
	}
}
