/*
 * Holds a taxi company's settings as Gson reads them from JSON: its name, pickup time limits in
 * minutes, map center, service areas, car types, and car and driver extras. The constructor starts
 * every list empty. getMaxPickupTime replaces a value that is not positive with 30 days, and every
 * other getter returns its field as stored.
 */
package com.tx.passenger.data;

import com.google.gson.annotations.SerializedName;
import com.tx.passenger.data.db.CarType;
import com.tx.passenger.data.db.Extra;
import com.tx.passenger.utils.Dates;

import java.util.ArrayList;
import java.util.List;

public class Company {

    /**
     * Has no SerializedName annotation, so Gson matches it under the field's own name unless a
     * naming policy is configured.
     */
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("default_pickup_time")
    private int defaultPickupTime;

    @SerializedName("max_pickup_time")
    private int maxPickupTime;

    @SerializedName("map_center")
    private LatLng mapCenter;

    @SerializedName("car_types")
    private List<CarType> carTypes;

    @SerializedName("car_extras")
    private List<Extra> carExtras;

    @SerializedName("driver_extras")
    private List<Extra> driverExtras;

    /**
     * Each entry is a pair of points: Preferences stores index 0 as the top-left corner and index
     * 1 as the bottom-right corner.
     */
    @SerializedName("areas")
    private List<LatLng[]> areas;

    /**
     * Gson uses this no-argument constructor, so lists missing from the JSON stay empty instead of
     * null.
     */
    public Company() {
        carTypes = new ArrayList<>();
        carExtras = new ArrayList<>();
        driverExtras = new ArrayList<>();
        areas = new ArrayList<>();
    }

    public List<LatLng[]> getAreas() {
        return areas;
    }

    public void setAreas(List<LatLng[]> areas) {
        this.areas = areas;
    }

    public LatLng getMapCenter() {
        return mapCenter;
    }

    public void setMapCenter(LatLng mapCenter) {
        this.mapCenter = mapCenter;
    }

    public List<Extra> getCarExtras() {
        return carExtras;
    }

    public void setCarExtras(List<Extra> carExtras) {
        this.carExtras = carExtras;
    }

    public List<Extra> getDriverExtras() {
        return driverExtras;
    }

    public void setDriverExtras(List<Extra> driverExtras) {
        this.driverExtras = driverExtras;
    }

    public int getMaxPickupTime() {
        // A zero or negative value from the server falls back to 30 days, so callers
        // always get a positive limit.
        return maxPickupTime > 0 ? maxPickupTime : Dates.daysToMinutes(30);
    }

    public void setMaxPickupTime(int maxPickupTime) {
        this.maxPickupTime = maxPickupTime;
    }

    public List<CarType> getCarTypes() {
        return carTypes;
    }

    public void setCarTypes(List<CarType> carTypes) {
        this.carTypes = carTypes;
    }

    /**
     * Unlike the maximum, this value has no fallback, so a zero or missing value is returned as 0.
     */
    public int getDefaultPickupTime() {
        return defaultPickupTime;
    }

    public void setDefaultPickupTime(int defaultPickupTime) {
        this.defaultPickupTime = defaultPickupTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
