package ru.yandex.geocoder.api;

import retrofit.http.GET;
import retrofit.http.Query;

import ru.yandex.geocoder.models.GeocoderResponse;

import rx.Observable;

/**
 * Retrofit interface of the geocoder: text search within a box, and lookup by "longitude,latitude".
 */
public interface YaGeocoderService {
    /**
     * "ll" is the centre and "spn" the span of the box that bounds the text search.
     */
    @GET("/1.x/")
    Observable<GeocoderResponse> geocode(@Query("geocode") String address, @Query("ll") String latlng, @Query("spn") String spn);

    /**
     * For a reverse lookup, "geocode" holds "longitude,latitude", e.g. "49.85,40.38".
     */
    @GET("/1.x/")
    Observable<GeocoderResponse> reverseGeocode(@Query("geocode") String geocode);
}
