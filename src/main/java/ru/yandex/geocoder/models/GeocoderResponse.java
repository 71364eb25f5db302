/*
 * Each nested class mirrors one level of the reply. A caller reaches the found objects through
 * getResponse().getGeoObjectCollection().getFeatureMember(), and any step can be null when its key
 * is missing, because Gson leaves absent fields unset.
 */
package ru.yandex.geocoder.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the geocoder's JSON reply: response.GeoObjectCollection.featureMember[].
 */
public class GeocoderResponse {

    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        @SerializedName("GeoObjectCollection")
        private GeoObjectCollection geoObjectCollection;

        public GeoObjectCollection getGeoObjectCollection() {
            return geoObjectCollection;
        }
    }

    public static class GeoObjectCollection {
        @SerializedName("featureMember")
        private List<FeatureMember> featureMember;

        public List<FeatureMember> getFeatureMember() {
            return featureMember;
        }
    }
}
