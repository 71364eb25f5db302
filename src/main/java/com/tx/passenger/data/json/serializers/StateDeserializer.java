/*
 * Reads an Order.State by passing the integer under a JSON object's state key to Order.State.get.
 * A bare number, or an object with no state key, makes it throw.
 */
package com.tx.passenger.data.json.serializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.tx.passenger.data.Order;

import java.lang.reflect.Type;

public class StateDeserializer implements JsonDeserializer<Order.State> {

    @Override
    public Order.State deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return Order.State.get(json.getAsJsonObject().get("state").getAsInt());
    }
}
