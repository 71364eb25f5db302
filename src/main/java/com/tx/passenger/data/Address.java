package com.tx.passenger.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tx.passenger.utils.Strings;

/**
 * A street address with optional coordinates; the server sends them as a [longitude, latitude]
 * point.
 */
public class Address implements Parcelable {

    @SerializedName("street")
    private String street;

    @SerializedName("building")
    private String building;

    @SerializedName("comment")
    private String comment;

    @SerializedName("description")
    private String description;

    @SerializedName("point")
    private Point point;

    public Address() {
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getLatitude() {
        return point == null ? 0 : point.getLatitude();
    }

    public void setLatitude(double latitude) {
        point = new Point(getLongitude(), latitude);
    }

    public double getLongitude() {
        return point == null ? 0 : point.getLongitude();
    }

    public void setLongitude(double longitude) {
        point = new Point(longitude, getLatitude());
    }

    public boolean hasLatLng() {
        return getLatitude() != 0 && getLongitude() != 0;
    }

    @Override
    public String toString() {
        return Strings.isBlank(building) ? street : street + ", " + building;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Address address = (Address) o;
        return String.valueOf(toString()).equals(String.valueOf(address.toString()))
                && getLatitude() == address.getLatitude() && getLongitude() == address.getLongitude();
    }

    @Override
    public int hashCode() {
        return String.valueOf(toString()).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(street);
        dest.writeString(building);
        dest.writeString(comment);
        dest.writeString(description);
        dest.writeDouble(getLatitude());
        dest.writeDouble(getLongitude());
    }

    Address(Parcel in) {
        street = in.readString();
        building = in.readString();
        comment = in.readString();
        description = in.readString();
        double latitude = in.readDouble();
        point = new Point(in.readDouble(), latitude);
    }

    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
