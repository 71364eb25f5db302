package com.tx.passenger.data;

import com.google.gson.annotations.SerializedName;

public class Evaluation {

    @SerializedName("rating")
    private float rating;

    @SerializedName("comment")
    private String comment;

    public Evaluation(float rating, String comment) {
        this.rating = rating;
        this.comment = comment;
    }
}
