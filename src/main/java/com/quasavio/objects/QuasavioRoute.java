/*
 * Describes one route between a source and a destination point. It holds cost, name, road, travel
 * time and distance as strings, the travel time in seconds as a number, and a list of way points.
 * The fields are public and also have getters and setters, except cost, which has neither.
 */
package com.quasavio.objects;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class QuasavioRoute
{
	public String cost;
	public String routeName;
	public String via_road;
	public String time_to_travel;
	public String route_distance;
	public LatLng source;
	/**
	 * Travel time in seconds as a number, kept apart from the string time_to_travel; it stays 0
	 * until setTime_in_sec is called.
	 */
	public long time_in_sec;
	
	public LatLng destination;
	
	
	/**
	 * Null until setWay_points assigns a list; the setter stores the caller's list reference
	 * itself, so later changes to that list show through getWay_points.
	 */
	public ArrayList<LatLng> way_points;
	
	
	public ArrayList<LatLng> getWay_points() {
		return way_points;
	}
	public void setWay_points(ArrayList<LatLng> way_points) {
		this.way_points = way_points;
	}
	public String getRoute_distance() {
		return route_distance;
	}
	public void setRoute_distance(String route_distance) {
		this.route_distance = route_distance;
	}
	public String getTime_to_travel() {
		return time_to_travel;
	}
	public void setTime_to_travel(String time_to_travel) {
		this.time_to_travel = time_to_travel;
	}
	public String getVia_road() {
		return via_road;
	}
	public void setVia_road(String via_road) {
		this.via_road = via_road;
	}
	public String getRouteName() {
		return routeName;
	}
	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}
	public LatLng getDestination() {
		return destination;
	}
	public void setSource(LatLng source) {
		this.source = source;
	}
	public LatLng getSource() {
		return source;
	}
	public void setDestination(LatLng destination) {
		this.destination = destination;
	}
	public long getTime_in_sec() {
		return time_in_sec;
	}
	public void setTime_in_sec(long time_in_sec) {
		this.time_in_sec = time_in_sec;
	}
	
}
