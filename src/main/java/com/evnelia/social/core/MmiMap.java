package com.evnelia.social.core;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.quasavio.utility.Utility;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The map that the screens draw on. Stand-in for the Google map renderer, which is not rebuilt
 * here: what is placed on the map (markers, cab markers, one polyline per type, the camera) is
 * kept as state that the screen hosting it and a test can read.
 */
public class MmiMap {

    public enum PolylineType {
        ROUTE
    }

    public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    public final List<LatLng> cabMarkers = new ArrayList<LatLng>();
    public final Map<PolylineType, PolylineOptions> polylines = new EnumMap<PolylineType, PolylineOptions>(PolylineType.class);
    public LatLng cameraTarget;
    private final UiSettings uiSettings = new UiSettings();

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void addMarker(MarkerOptions marker) {
        markers.add(marker);
    }

    /** A cab at "lat,lng"; text that is no position is ignored. */
    public void addCabMarker(String latLng) {
        LatLng position = Utility.convertStringToLatLng(latLng);
        if (position != null) {
            cabMarkers.add(position);
        }
    }

    /** Draws a line of the given type, replacing the previous line of that type. */
    public void addPolyline(PolylineOptions line, PolylineType type) {
        polylines.put(type, line);
    }

    public void animateCamera(LatLng target) {
        cameraTarget = target;
    }

    public static class UiSettings {
        public boolean zoomControlsEnabled = true;

        public void setZoomControlsEnabled(boolean enabled) {
            zoomControlsEnabled = enabled;
        }
    }
}
