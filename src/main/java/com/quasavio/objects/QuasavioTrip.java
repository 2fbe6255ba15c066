package com.quasavio.objects;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializing a trip requires guestUser to be null or serializable too. The static instance is
 * never part of the serialized form.
 */
public class QuasavioTrip implements Serializable, Comparable<QuasavioTrip> 
{		
	/**
	 * Keep this fixed, so field changes must stay compatible with trips already serialized.
	 */
	private static final long serialVersionUID = 1L;
	
	private String tripStatus = "";//Status of the booking- pending,confirmed,cancelled
	/**
	 * The count is stored as text with a default of "1", not as a number.
	 */
	private String NooffcabsRequired="1";//Total number of cabs required for current booking from same starting point
	private String trafficUpdateRequired = "";//Whether the traffic update is required or not
	private String serverTime = "";
	
	private String pickupCity = "";//City name of pickup
	private String pickupArea = "";//Pickup area name
	/**
	 * This default is not empty, so a trip never given a pickup still reports these coordinates
	 * rather than "".
	 */
	private String pickupLatLng = "19.096143, 72.861059";//Latitude Longitude of pickup
	private String pickupLandmark = "";
	private String pickupAddress = "";
	
	private String dropArea = "";//Drop area name
	private String dropLatLng = "";//Latitude Longitude of drop
	private String dropLandmark = "";
	private String distance = "";//Distance between source and destination
	
    /**
     * This defaults to "YES" until set.
     */
    private String TrafficDialog = "YES";
    private String trackingNumber;
    
    private String accessToken;

	private Date pickupDateTime;//Date and time of pickup, either immediate booking, advance booking, fixed booking
	private String bookingId;//Booking id of current trip.acknowledgement no
	private QuasavioUser guestUser;//Information of the logged in or checked-out user
	/**
	 * The count starts at 0 until setCount is called.
	 */
	private int count; 
	
	private static QuasavioTrip instance = null;
	
	
	//status for job
	//general
	public static final String TRIP_STATUS_PENDING            = "PENDING";
	/**
	 * These statuses are full sentences, while the ones further down are short codes. A status
	 * checked against the wrong group will never match.
	 */
	public static final String TRIP_STATUS_AWARDED 			  = "Job is awarded.";
	public static final String TRIP_STATUS_CONFIRMED 		  = "Booking is confirmed.";
	public static final String TRIP_STATUS_ARRIVED			  = "Cab has been reached to pickup location.";
	public static final String TRIP_STATUS_STARTED			  = "Trip has been started.";
	public static final String TRIP_STATUS_COMPLETED  		  = "Trip has been completed.";
	public static final String TRIP_STATUS_CANCELLED 		  = "Job has been cancelled.";
	public static final String TRIP_STATUS_MANUAL_DISPATCH 	  = "Job is waiting for Manual dispatch.";
	public static final String TRIP_STATUS_PROGRESS 		  = "Job is in progress.";
	
	//ASIGN, /*Advance booking as task*/
	public static final String TRIP_STATUS_ASIGN			= "ASIGN";
	//ADVNCE , /*Advance booking as booking*/
	public static final String TRIP_STATUS_ADVNCE	        = "ADVNCE";
	
	//NCA, /*Network capcity aware means booking is waitng for awarding*/
	public static final String TRIP_STATUS_NCA			   	= "NCA";
	
	//OFFER
	public static final String TRIP_STATUS_OFFER		    = "OFFER";
	
	//INQUE,  /*Booking is in queue*/
	public static final String TRIP_STATUS_INQUEUE		   	= "INQUE";
	
	//SAOT,  /*Schedule advance booking out of threshold*/
	public static final String TRIP_STATUS_SAOT		    = "SAOT";
	
	//REACH,  /*Cab has reached to current location*/
	public static final String TRIP_STATUS_REACH		    = "REACH";
	
	//TRIPS,  /*Trip is started*/
	public static final String TRIP_STATUS_TRIPS		    = "TRIPS";
	
	//PXCNL,  /*Passenger is cancelled*/
    public static final String TRIP_STATUS_PXCNL		    = "PXCNL";
	
	//TRIPE,  /*Trip is over*/
	public static final String TRIP_STATUS_TRIPE			= "TRIPE";
	
	//EXPIRED,  /*Task is expired*/
	public static final String TRIP_STATUS_EXPIRED			= "EXPIRED";
	
	public String getPickupAddress() {
		return pickupAddress;
	}
	public void setPickupAddress(String pickupAddress) {
		this.pickupAddress = pickupAddress;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getCount() {
		return count;
	}
	
	public void setBookingId(String bookingId)
	{
		this.bookingId = bookingId;
	}
	
	public String getBookingId()
	{
		return this.bookingId;
	}
	
	public void setTripStatus(String tripStatus)
	{
		this.tripStatus = tripStatus;
	}
	
	public String getTripStatus()
	{
		return this.tripStatus;
	}
	

	/**
	 * @return the guestUser
	 */
	public QuasavioUser getGuestUser() {
		return guestUser;
	}

	/**
	 * @param guestUser the guestUser to set
	 */
	public void setGuestUser(QuasavioUser guestUser) {
		this.guestUser = guestUser;
	}

	/**
	 * @return the pickupDateTime
	 */
	public Date getPickupDateTime() {
		return pickupDateTime;
	}

	/**
	 * @param pickupDateTime the pickupDateTime to set
	 */
	public void setPickupDateTime(Date pickupDateTime) {
		this.pickupDateTime = pickupDateTime;
	}

	public void setPickupCity(String city) {
		this.pickupCity = city;
		
	}

	public String getPickupCity() {
		return pickupCity;
		
	}

	public void setPickupArea(String area) {
		this.pickupArea = area;
		
	}

	public String getPickupArea() {
		return pickupArea;
		
	}

	public void setPickupLatLng(String pickupLatLng) {
		this.pickupLatLng = pickupLatLng;
	}

	public String getPickupLatLng() {
		return pickupLatLng;
		
	}
	
	public void setPickupLandmark(String pickupLandmark) {
		this.pickupLandmark = pickupLandmark;
		
	}
	
	public String getPickupLandmark() {
		return pickupLandmark;
		
	}
	
	public void setDropArea(String dropArea) {
		this.dropArea= dropArea;
		 
	}
	
	public String getDropArea() {
		return dropArea;
		 
	}
	
	public void setDropLatLng(String dropLatLng) {
		this.dropLatLng= dropLatLng;
		 
	}
	
	public String getDropLatLng() {
		return dropLatLng;
		 
	}
	
	public void setDropLandmark(String dropLandmark) {
		this.dropLandmark= dropLandmark;
		 
	}
	
	public String getDropLandmark() {
		return dropLandmark;
		 
	}
	
	public void setDistance(String distance) {
		this.distance= distance;
		 
	}
	
	public String getDistance() {
		return distance;
		 
	}
	
	public void setNooffcabsRequired(String nooffcabsRequired) {
		this.NooffcabsRequired= nooffcabsRequired;
		 
	}
	
	public String  getNooffcabsRequired() {
		return NooffcabsRequired;
		 
	}
	
	public void setTrafficUpdateRequired(String trafficUpdateRequired) {
		this.trafficUpdateRequired = trafficUpdateRequired;
		 
	}
	
	public String getTrafficUpdateRequired() {
		return this.trafficUpdateRequired;
	}
	
	public String getServerTime() {
		return serverTime;
	}
	
	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
		 
	}
	
	public void setTrackingNumber(String trackNo){

 		this.trackingNumber = trackNo;
     }
     
     public String getTrackingNumber(){
 		
        return trackingNumber;
     }

	

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
		
	}

	public String getAccessToken() {
		return accessToken;
		
	}
	public String getTrafficDialog() {
		return TrafficDialog;
		
	}
	
	public void setTrafficDialog(String TrafficDialog) {
		this.TrafficDialog = TrafficDialog;
		
	}

	/**
	 * Trips sort by pickup time, earliest first. A NullPointerException is thrown when either trip
	 * has no pickupDateTime. Equal times give 0, so a sorted set keeps only one of two such trips.
	 */
	@Override
	public int compareTo(QuasavioTrip another) {
		if(this.getPickupDateTime().getTime() > another.getPickupDateTime().getTime())
			return 1;
		if(this.getPickupDateTime().getTime() < another.getPickupDateTime().getTime())
			return -1;
		else
			return 0;
	}
	

	
	
}
