/*
 * Serializable holder for a place entered in a text box: a tag, the place name and its
 * coordinates.
 */
package com.quasavio.objects;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public class TRF_GOOGLE_TEXTBOX implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public String				tag;
	public String				googleName;
	public LatLng				latlng				= null;
	/**
	 * Starts false, and neither constructor sets it, so only direct assignment makes it true.
	 */
	public boolean				isMyLocation		= false;

	public TRF_GOOGLE_TEXTBOX() {

	}

	public TRF_GOOGLE_TEXTBOX(String tag, String googleName, LatLng latlng) {
		this.tag = tag;
		this.googleName = googleName;
		this.latlng = latlng;
	}
	
}
