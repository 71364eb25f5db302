/*
 * Turns an Order into the JSON sent for it. OrderJson.create copies the order into a holder with
 * snake_case keys, putting ids in place of the car type and each extra and an AddressJson in place
 * of each address. A Gson with the yyyy-MM-dd'T'HH:mm:ss date format then turns the holder into a
 * tree.
 */
package com.tx.passenger.data.json.serializers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;
import com.tx.passenger.data.Address;
import com.tx.passenger.data.Order;
import com.tx.passenger.data.Preferences;
import com.tx.passenger.data.db.Extra;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderSerializer implements JsonSerializer<Order> {

    private Preferences preferences;

    public OrderSerializer(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public JsonElement serialize(Order src, Type typeOfSrc, JsonSerializationContext context) {
        OrderJson json = OrderJson.create(src);
        // With this format pickup_time is written as a date-time string in the JVM's default zone,
        // not as the seconds number that DateSerializer writes.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();
        return gson.toJsonTree(json);
    }

    static class OrderJson {
        String comment;
        @SerializedName("pickup_address")
        AddressJson pickupAddress;
        List<AddressJson> destinations;
        @SerializedName("pickup_time")
        Date pickupTime;
        @SerializedName("car_type")
        int carType;
        @SerializedName("car_extras")
        List<Integer> carExtras;
        @SerializedName("driver_extras")
        List<Integer> driverExtras;

        static OrderJson create(Order order) {
            OrderJson json = new OrderJson();

            // A null pickup address leaves the field null, and Gson leaves null fields out by
            // default, so the pickup_address key is missing.
            if (order.getPickupAddress() != null) {
                json.pickupAddress = AddressJson.create(order.getPickupAddress());
            }

            // The destinations field is always a list, empty when the order has none, so that key
            // is always written.
            json.destinations = new ArrayList<>();
            if (order.getDestinations() != null) {
                for (Address address : order.getDestinations()) {
                    json.destinations.add(AddressJson.create(address));
                }
            }

            json.pickupTime = order.getPickupTime();
            // getCarType must not return null here, since unlike the pickup address it is not
            // checked.
            json.carType = order.getCarType().getCarTypeId();
            json.carExtras = new ArrayList<>();
            json.driverExtras = new ArrayList<>();
            for (Extra extra : order.getExtras()) {
                // Any extra whose type is not CAR, a null type included, goes into driver_extras.
                if (extra.getType() == Extra.Type.CAR) {
                    json.carExtras.add(extra.getExtraId());
                } else {
                    json.driverExtras.add(extra.getExtraId());
                }
            }
            json.comment = order.getComment();
            return json;
        }
    }


    /**
     * The field names are the JSON keys, so the coordinates go out as lat and lng.
     */
    static class AddressJson {
        String street;
        String building;
        String comment;
        double lat;
        double lng;

        static AddressJson create(Address address) {
            AddressJson json = new AddressJson();
            json.street = address.getStreet();
            json.building = address.getBuilding();
            json.comment = address.getComment();
            json.lat = address.getLatitude();
            json.lng = address.getLongitude();
            return json;
        }
    }

}
