package com.tx.passenger.data;

/**
 * A point as the server writes it: a [longitude, latitude] array.
 */
public class Point {

    private double longitude;
    private double latitude;

    public Point(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
