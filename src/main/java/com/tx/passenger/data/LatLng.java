package com.tx.passenger.data;

import com.google.gson.annotations.SerializedName;

public class LatLng {

    @SerializedName("lat")
    private double lat;

    @SerializedName("lng")
    private double lng;

    public LatLng() {
    }

    public LatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
