/*
 * Declares the GET request for a driving route, with the caller's coordinate string placed as the
 * last path segment.
 */
package org.meldetix.api;

import org.meldetix.models.Response;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

public interface RouterService {
    @GET("/route/v1/driving/{loc}")
    public Observable<Response> fetchRoute(@Path("loc") String loc);
}
