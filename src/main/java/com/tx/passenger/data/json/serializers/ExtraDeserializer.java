/*
 * Builds an Extra from a JSON object holding an id and a name: a plain Gson parses it into a
 * holder class, and both fields go to the Extra constructor.
 */
package com.tx.passenger.data.json.serializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.tx.passenger.data.db.Extra;

import java.lang.reflect.Type;

public class ExtraDeserializer implements JsonDeserializer<Extra> {

    @Override
    public Extra deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Gson gson = new Gson();
        ExtraJson extraJson = gson.fromJson(json, ExtraJson.class);
        return new Extra(extraJson.id, extraJson.name);
    }

    static class ExtraJson {
        int id;
        String name;
    }
}
