/*
 * Reads nearest-cab entries from a JSON reply into CabInfo objects holding position, registration
 * number and driver details, all as strings.
 */
package com.quasavio.nio.parser;

import com.quasavio.objects.CabInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNearestCabsParser extends ParserConstants {

	/**
	 * cabs is a field, replaced with a new list on each call to parseData.
	 */
	ArrayList<CabInfo> cabs=new ArrayList<CabInfo>();
	
	/**
	 * Returns null when the "data" key is absent or any entry fails to parse, and an empty list
	 * when the array has no entries.
	 */
	public ArrayList<CabInfo> parseData(String data){
		cabs=new ArrayList<CabInfo>();
		try {
			JSONObject jsonObj = new JSONObject(data);
			if(jsonObj.has("data")){
				JSONArray allCab=jsonObj.getJSONArray("data");
				for (int i=0;i<allCab.length();i++) {
					
					CabInfo info = new CabInfo();
					// Coordinates stay as the text given in the reply; no number conversion
					// happens here.
					String lat=((JSONObject)allCab.get(i)).getString("Cab_lat");
					String lng=((JSONObject)allCab.get(i)).getString("Cab_lng");
					String cabNo=((JSONObject)allCab.get(i)).getString("Cab_regNo");
					String driverName=((JSONObject)allCab.get(i)).getString("Cab_DriverName");
					String driverNo=((JSONObject)allCab.get(i)).getString("Cab_driverMobileNo");
					
					info.lat = lat;
					info.lng = lng;
					info.cabNo = cabNo;
					info.driverName = driverName;
					info.driverNo = driverNo;
					cabs.add(info);
				}
				
			}else{
				
				return null;
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
			return null;
			
		}
		return cabs;
	}
}
