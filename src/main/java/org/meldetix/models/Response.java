/*
 * Holds the JSON answer of a route request, with Gson reading its "routes" array into
 * routeSummary.
 */
package org.meldetix.models;

import com.google.gson.annotations.SerializedName;

public class Response {
    @SerializedName("routes")
    private RouteSummary[] routeSummary;

    public RouteSummary[] getRouteSummary() {
        return routeSummary;
    }

    public void setRouteSummary(RouteSummary[] routeSummary) {
        this.routeSummary = routeSummary;
    }

}
