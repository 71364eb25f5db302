/*
 * Wraps one JSON "uuid" string for Gson, exposed through get and set.
 */
package com.tx.passenger.data;

import com.google.gson.annotations.SerializedName;

public class ClientUuid {

    @SerializedName("uuid")
    private String uuid;

    public String get() {
        return uuid;
    }

    public void set(String uuid) {
        this.uuid = uuid;
    }
}
