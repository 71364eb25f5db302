package com.tx.passenger.data;

/**
 * Total route time in seconds and distance in metres.
 */
public class Route {

    private double time;
    private double distance;

    public Route(double time, double distance) {
        this.time = time;
        this.distance = distance;
    }

    public double getTime() {
        return time;
    }

    public double getDistance() {
        return distance;
    }
}
