/*
 * Writes a Date as a JSON number of whole seconds since the epoch, after shifting it from the
 * server time zone back into the device's default zone, which is the reverse of DateDeserializer.
 */
package com.tx.passenger.data.json.serializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.tx.passenger.data.Preferences;
import com.tx.passenger.utils.Dates;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.TimeZone;

public class DateSerializer implements JsonSerializer<Date> {

    private final TimeZone serverTimeZone;

    public DateSerializer(Preferences preferences) {
        this.serverTimeZone = preferences.getTimeZone();
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        Date date = Dates.convertTimeZone(src, serverTimeZone, TimeZone.getDefault());
        // Integer division drops the milliseconds, so 1500000000999 ms is written as 1500000000.
        return new JsonPrimitive(date.getTime() / 1000L);
    }
}
