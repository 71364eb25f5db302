/*
 * Wraps one JSON "about" string for Gson, exposed through get and set.
 */
package com.tx.passenger.data;

import com.google.gson.annotations.SerializedName;

public class About {

    @SerializedName("about")
    private String about;

    public String get() {
        return about;
    }

    public void set(String about) {
        this.about = about;
    }
}
