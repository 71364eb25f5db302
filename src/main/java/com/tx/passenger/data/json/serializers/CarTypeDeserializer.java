/*
 * Builds a CarType from a JSON object holding an id and a name, by way of a plain holder class.
 */
package com.tx.passenger.data.json.serializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.tx.passenger.data.db.CarType;

import java.lang.reflect.Type;

public class CarTypeDeserializer implements JsonDeserializer<CarType> {

    @Override
    public CarType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Gson gson = new Gson();
        // A fresh Gson with no adapters maps the fields by name, so a missing id stays 0 and a
        // missing name stays null.
        CarTypeJson carTypeJson = gson.fromJson(json, CarTypeJson.class);
        return new CarType(carTypeJson.id, carTypeJson.name);
    }

    static class CarTypeJson {
        int id;
        String name;
    }
}
