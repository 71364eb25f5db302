/*
 * Turns each configured area into an integer rectangle in millionths of a degree and accepts a
 * coordinate only if some rectangle contains it.
 */
package com.tx.passenger.location;

import android.graphics.Rect;

import com.tx.passenger.data.LatLng;
import com.tx.passenger.data.Preferences;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocationValidator {

    private List<Rect> rects = new ArrayList<>();

    @Inject
    public LocationValidator(Preferences preferences) {
        for (LatLng[] coordPair : preferences.getAreas()) {
            // Rect.contains needs left < right and top < bottom, so pair[1] must hold the smaller
            // latitude and longitude; x is latitude and y is longitude.
            rects.add(new Rect((int) (coordPair[1].getLat() * 1E6), (int) (coordPair[1].getLng() * 1E6),
                    (int) (coordPair[0].getLat() * 1E6), (int) (coordPair[0].getLng() * 1E6)
            ));
        }
    }

    public boolean isValid(double latitude, double longitude) {
        for (Rect rect : rects) {
            // Left and top edges count as inside, while right and bottom edges do not.
            if (rect.contains((int) (latitude * 1E6), (int) (longitude * 1E6))) {
                return true;
            }
        }
        // An empty areas list rejects every coordinate.
        return false;
    }

}
