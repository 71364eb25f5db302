/*
 * Gson maps each featureMember entry of the geocoder reply onto these nested classes. GeoObject
 * carries the name, the description and a Point, and Point holds the position as one string. Any
 * field whose key is missing from the JSON stays null.
 */
package ru.yandex.geocoder.models;

import com.google.gson.annotations.SerializedName;

/**
 * One found object: its name, description and "longitude latitude" position.
 */
public class FeatureMember {

    @SerializedName("GeoObject")
    private GeoObject geoObject;

    public GeoObject getGeoObject() {
        return geoObject;
    }

    public static class GeoObject {
        @SerializedName("name")
        private String name;

        @SerializedName("description")
        private String description;

        @SerializedName("Point")
        private Point point;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public Point getPoint() {
            return point;
        }
    }

    public static class Point {
        /**
         * Kept as the raw text of the reply; callers must split it and parse the two numbers
         * themselves.
         */
        @SerializedName("pos")
        private String pos;

        public String getPos() {
            return pos;
        }
    }
}
