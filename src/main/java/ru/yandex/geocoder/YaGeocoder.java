/*
 * Turns address text into candidate addresses, and coordinates into one address, using a geocoding
 * service whose base URL comes from a string resource. Forward geocoding sends one request per
 * bounding box, then merges, flattens and de-duplicates the answers. Each hit becomes an Address
 * through toAddress. An interceptor adds the format, kind and rspn query parameters to every
 * request.
 */
package ru.yandex.geocoder;

import android.content.Context;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.data.Address;
import com.tx.passenger.data.LatLng;
import com.tx.passenger.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

import ru.yandex.geocoder.api.YaGeocoderService;
import ru.yandex.geocoder.models.FeatureMember;
import ru.yandex.geocoder.models.GeocoderResponse;

import rx.Observable;
import rx.functions.Func1;

public class YaGeocoder implements Geocoder {

    Context context;
    private final YaGeocoderService service;
    /**
     * Each entry is read as two corners at index 0 and 1. An empty list sends no requests, so
     * geocode emits one empty list.
     */
    private List<LatLng[]> boundingBoxes;

    public YaGeocoder(Context context, List<LatLng[]> boundingBoxes) {
        this.context = context;
        this.boundingBoxes = boundingBoxes;
        String geocoderServiceUrl = context.getString(R.string.geocoder_url);
        service = createAdapter(geocoderServiceUrl).create(YaGeocoderService.class);
    }

    private RestAdapter createAdapter(String url) {
        return new RestAdapter.Builder()
                .setEndpoint(url)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addQueryParam("format", "json");
                        request.addQueryParam("kind", "house");
                        request.addQueryParam("rspn", "1");
                    }
                })
                .build();
    }

    @Override
    public Observable<List<Address>> geocode(String address) {
        List<Observable<GeocoderResponse>> requests = new ArrayList<>();

        // one request per box: centre of the box and its size as the span
        for(LatLng[] box : boundingBoxes) {
            // Example: corners (lat 40.5, lng 50.0) and (lat 40.3, lng 49.6) give w 0.4, h 0.2 and
            // centre lng 49.8, lat 40.4. The spans are negative when box[0] is the smaller corner.
            Double w = box[0].getLng() - box[1].getLng();
            Double h = box[0].getLat() - box[1].getLat();

            Double ll_lat = (box[0].getLat() + box[1].getLat()) / 2;
            Double ll_lng = (box[0].getLng() + box[1].getLng()) / 2;


            // Longitude goes first, and Locale.US keeps the dot decimal separator. The example
            // above sends "49.800000,40.400000" with span "0.400000,0.200000".
            String latlng = String.format(Locale.US, "%f,%f", ll_lng, ll_lat);
            String spn = String.format(Locale.US, "%f,%f", w, h);
            requests.add(service.geocode(address, latlng, spn));
        }

        // merge emits responses in arrival order, so the combined list follows arrival order
        // rather than box order. An error from any request ends the whole result with that error.
        return Observable.merge(requests).map(new Func1<GeocoderResponse, List<Address>>() {
            @Override
            public List<Address> call(GeocoderResponse response) {
                List<Address> addresses = new ArrayList<>();

                List<FeatureMember> features = response.getResponse().getGeoObjectCollection().getFeatureMember();

                for(FeatureMember f : features) {
                    addresses.add(toAddress(f));
                }

                return addresses;
            }
        }).toList().map(new Func1<List<List<Address>>, List<Address>>() {
            @Override
            public List<Address> call(List<List<Address>> lists) {
                // Keeps the first occurrence of each address, with duplicates judged by
                // Address.equals through contains.
                List<Address> res = new ArrayList<>();
                for(List<Address> l : lists) {
                    for(Address a : l) {
                        if(!res.contains(a))
                            res.add(a);
                    }
                }

                return res;
            }
        });
    }

    private Address toAddress(FeatureMember featureMember) {
        Address address = new Address();
        // Example: the name "Main St, 5" gives street "Main St" and building "5". A name without
        // ", " leaves the building empty, and any parts after the second are dropped.
        String[] parts = featureMember.getGeoObject().getName().split(", ");
        address.setStreet(parts.length > 0 ? parts[0] : "");
        address.setBuilding(parts.length > 1 ? parts[1] : "");
        address.setDescription(featureMember.getGeoObject().getDescription());
        String pos = featureMember.getGeoObject().getPoint().getPos();
        // The position holds longitude, a space, then latitude, so "49.8 40.4" sets latitude 40.4
        // and longitude 49.8.
        parts = pos.split(" ");

        address.setLatitude(Double.parseDouble(parts[1]));
        address.setLongitude(Double.parseDouble(parts[0]));
        return address;
    }


    @Override
    public Observable<Address> reverseGeocode(final double latitude, final double longitude) {
        // The request also takes longitude first.
        String geocode = String.format(Locale.ENGLISH, "%f,%f", longitude, latitude);
        Observable<GeocoderResponse> call = service.reverseGeocode(geocode);


        return call.map(new Func1<GeocoderResponse, Address>() {
            @Override
            public Address call(GeocoderResponse response) {
                Address adr;
                // Only the first feature is used. With none, the result is a placeholder named by
                // the point_on_map string that keeps the requested coordinates.
                if(!response.getResponse().getGeoObjectCollection().getFeatureMember().isEmpty()) {
                    FeatureMember featureMember = response.getResponse().getGeoObjectCollection().getFeatureMember().get(0);
                    adr = YaGeocoder.this.toAddress(featureMember);
                } else {
                    adr = new Address();
                    adr.setStreet(context.getString(R.string.point_on_map));
                    adr.setLatitude(latitude);
                    adr.setLongitude(longitude);
                }

                return adr;
            }
        });
    }
}
