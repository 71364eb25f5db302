/*
 * Turns an order JSON into an Order. The deserialize method builds a Gson with nested adapters,
 * which read integer ids as Extra, CarType and Order.State, a coordinate array as Point, and
 * yyyy-MM-dd'T'HH:mm:ss strings as Date. Gson fills an OrderJson holder, and createOrder copies it
 * into a new Order, putting the pickup address ahead of the destinations and tagging each extra by
 * the list it came from. The state is then worked out by Orders.resolveState with the stored
 * Preferences.
 */
package com.tx.passenger.data.json.serializers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.tx.passenger.data.Address;
import com.tx.passenger.data.Order;
import com.tx.passenger.data.Point;
import com.tx.passenger.data.Preferences;
import com.tx.passenger.data.db.CarType;
import com.tx.passenger.data.db.Extra;
import com.tx.passenger.utils.Orders;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderDeserializer implements JsonDeserializer<Order> {

    private Preferences preferences;

    public OrderDeserializer(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public Order deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A new Gson is built on each call. The nested ExtraDeserializer, CarTypeDeserializer and
        // StateDeserializer shadow the top-level classes of the same names, so here they read bare
        // ids, not objects.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Point.class, new PointDeserializer())
                .registerTypeAdapter(Extra.class, new ExtraDeserializer())
                .registerTypeAdapter(CarType.class, new CarTypeDeserializer())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .registerTypeAdapter(Order.State.class, new StateDeserializer())
                .create();
        OrderJson orderJson = gson.fromJson(json, OrderJson.class);
        return createOrder(orderJson);
    }

    private Order createOrder(OrderJson orderJson) {
        Order order = new Order();
        order.setComment(orderJson.comment);
        order.setPrice(orderJson.price);
        order.setCarType(orderJson.carType);
        order.setPickupTime(orderJson.pickupTime);

        // The pickup address is added first so it comes before every destination in the same list.
        order.getAddresses().add(orderJson.pickupAddress);
        // The destinations, car_extras and driver_extras lists must be in the JSON; a missing one
        // leaves its field null, and its loop throws NullPointerException.
        for (Address destination : orderJson.destinations) {
            order.getAddresses().add(destination);
        }

        List<Extra> extras = new ArrayList<>();

        // Car extras are added before driver extras, and setType is called on each Extra that the
        // adapter returned.
        for (Extra extra : orderJson.carExtras) {
            extra.setType(Extra.Type.CAR);
            extras.add(extra);
        }

        for (Extra extra : orderJson.driverExtras) {
            extra.setType(Extra.Type.DRIVER);
            extras.add(extra);
        }

        order.setExtras(extras);
        order.setDriverId(orderJson.driverId);
        // This runs after setPickupTime because the pickup time is read back from the order and
        // passed in with the raw JSON state.
        order.setState(Orders.resolveState(order.getPickupTime(), orderJson.state, preferences));

        order.setId(orderJson.id);
        return order;
    }

    /**
     * Fields without SerializedName take their JSON key from the field name; int and float fields
     * absent from the JSON stay 0.
     */
    static class OrderJson {
        int id;
        String comment;
        @SerializedName("pickup_address")
        Address pickupAddress;
        List<Address> destinations;
        @SerializedName("pickup_time")
        Date pickupTime;
        @SerializedName("car_type")
        CarType carType;
        @SerializedName("car_extras")
        List<Extra> carExtras;
        @SerializedName("driver_extras")
        List<Extra> driverExtras;
        float price;
        @SerializedName("driver_id")
        int driverId;
        Order.State state;
    }

    static class ExtraDeserializer implements JsonDeserializer<Extra> {

        @Override
        public Extra deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return Extra.get(json.getAsInt());
        }
    }

    static class CarTypeDeserializer implements JsonDeserializer<CarType> {

        @Override
        public CarType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return CarType.get(json.getAsInt());
        }
    }

    static class PointDeserializer implements JsonDeserializer<Point> {

        @Override
        public Point deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Coordinates come longitude first, so [30.3, 59.9] gives longitude 30.3 and latitude
            // 59.9.
            JsonArray coordinates = json.getAsJsonArray();
            float longitude = coordinates.get(0).getAsFloat();
            float latitude = coordinates.get(1).getAsFloat();
            return new Point(longitude, latitude);
        }
    }

    /**
     * Reads the state from a bare integer, unlike the top-level StateDeserializer, which looks for
     * a state key inside an object.
     */
    static class StateDeserializer implements JsonDeserializer<Order.State> {

        @Override
        public Order.State deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return Order.State.get(json.getAsInt());
        }
    }
}
