/*
 * One step of a leg: distance, duration, travel mode, start and end points, HTML instruction text
 * and polyline points.
 */
package com.quasavio.objects;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class TRF_GOOGLE_STEPS {
    public String stepsDistance;
    public String stepsDuration;
    public String TravelMode;
    public LatLng stepsStartLocation;
    public LatLng stepsEndLocation;
    public String htmlInstruction;
    public List<LatLng> polylinePoints;

}
