/*
 * Reads a JSON number of seconds since the epoch as a Date, then shifts it from the device's
 * default time zone into the server time zone that Preferences gave when the deserializer was
 * built.
 */
package com.tx.passenger.data.json.serializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.tx.passenger.data.Preferences;
import com.tx.passenger.utils.Dates;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.TimeZone;

public class DateDeserializer implements JsonDeserializer<Date> {

    private final TimeZone serverTimeZone;

    public DateDeserializer(Preferences preferences) {
        this.serverTimeZone = preferences.getTimeZone();
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Seconds become milliseconds, so 1500000000 turns into 1500000000000; the long multiplier
        // keeps the product from overflowing int.
        Date date = new Date(json.getAsLong() * 1000L);
        return Dates.convertTimeZone(date, TimeZone.getDefault(), serverTimeZone);
    }
}
