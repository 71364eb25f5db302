/*
 * Builds a route request from a list of addresses and turns the answer into a Route with total
 * time and distance. Addresses without coordinates are skipped. The rest become
 * "longitude,latitude" pairs joined by ";" and sent as one request. The first route summary gives
 * the result; an answer with no routes yields a null item, and a failed request ends the stream
 * with no item.
 */
package org.meldetix;

import com.tx.passenger.data.Address;
import com.tx.passenger.data.Route;
import com.tx.passenger.location.Router;
import com.tx.passenger.utils.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.meldetix.api.RouterService;
import org.meldetix.models.Response;
import org.meldetix.models.RouteSummary;

import retrofit.RestAdapter;

import rx.Observable;
import rx.functions.Func1;

public class OsrmRouter implements Router {

    private final RouterService routerService;

    public OsrmRouter(String url) {
        routerService = new RestAdapter.Builder().setEndpoint(url).setLogLevel(RestAdapter.LogLevel.BASIC).build().create(RouterService.class);
    }

    @Override
    public Observable<Route> route(List<Address> points) {
        List<String> locList = new ArrayList<String>();

        for(Address a : points) {
            // Each pair puts longitude before latitude, and Locale.ENGLISH keeps a dot as the
            // decimal separator, so a comma only ever splits the two numbers.
            if(a.hasLatLng())
                locList.add(String.format(Locale.ENGLISH, "%f,%f", a.getLongitude(), a.getLatitude()));
        }

        String loc = Strings.join(locList, ";");
        return routerService.fetchRoute(loc).map(new Func1<Response, Route>() {
            @Override
            public Route call(Response response) {
                RouteSummary[] routes = response.getRouteSummary();

                // A missing or empty routes array still emits one item, and that item is null.
                if(routes == null || routes.length < 1) {
                    return null;
                }

                return new Route(routes[0].getTotalTime(), routes[0].getTotalDistance());
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends Route>>() {
            @Override
            public Observable<? extends Route> call(Throwable throwable) {
                // A failed request gives no route instead of an error.
                return Observable.empty();
            }
        });
    }
}
