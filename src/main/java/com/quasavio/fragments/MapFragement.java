package com.quasavio.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnelia.social.core.MmiMap;
import com.google.android.gms.maps.model.LatLng;
import com.privozo.android.R;
import com.quasavio.global.LocationProvider;

/**
 * The map area of a screen. The map itself is the MmiMap in mMap, which the screens reach
 * statically; a new map fragment starts a new, empty map.
 */
public class MapFragement extends Fragment {

    public static final LatLng CONST_MUMBAI_LATLNG = LocationProvider.CONST_MUMBAI_LATLNG;
    public static MmiMap mMap = new MmiMap();
    /** Set while a screen chosen from the map (the suggestions) is open: the map keeps its camera. */
    public static boolean isResumeFromSuggestion;

    public MapFragement() {
    }

    public MapFragement(Activity activity) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMap = new MmiMap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isResumeFromSuggestion) {
            isResumeFromSuggestion = false;
        } else if (mMap.cameraTarget == null) {
            zoomToLocation(LocationProvider.currentLoc != null ? LocationProvider.currentLoc : CONST_MUMBAI_LATLNG);
        }
    }

    public static void zoomToLocation(LatLng location) {
        if (location != null) {
            mMap.animateCamera(location);
        }
    }
}
