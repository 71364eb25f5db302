package org.meldetix.models;

import com.google.gson.annotations.SerializedName;

/**
 * One route of the OSRM reply: its duration in seconds and distance in metres.
 */
public class RouteSummary {

    /**
     * Gson leaves either field at 0 when the key is absent.
     */
    @SerializedName("duration")
    private double totalTime;

    @SerializedName("distance")
    private double totalDistance;

    public double getTotalTime() {
        return totalTime;
    }

    public double getTotalDistance() {
        return totalDistance;
    }
}
