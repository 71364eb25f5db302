package com.tx.passenger.data.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.tx.passenger.data.Address;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * ActiveAndroid table of the addresses of placed orders, newest first.
 */
@Table(name = "RecentAddresses")
public class RecentAddress extends Model {

    @Column(name = "Street")
    private String street;

    @Column(name = "Building")
    private String building;

    @Column(name = "Description")
    private String description;

    @Column(name = "Comment")
    private String comment;

    @Column(name = "Latitude")
    private double latitude;

    @Column(name = "Longitude")
    private double longitude;

    public static Observable<List<RecentAddress>> getAll() {
        return Observable.create(new Observable.OnSubscribe<List<RecentAddress>>() {
            @Override
            public void call(Subscriber<? super List<RecentAddress>> subscriber) {
                subscriber.onNext(new Select().from(RecentAddress.class).orderBy("Id DESC").execute());
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Stores the address as the newest one, replacing an older copy at the same place.
     */
    public static void add(Address address) {
        new Delete().from(RecentAddress.class)
                .where("Latitude = ? AND Longitude = ?", address.getLatitude(), address.getLongitude()).execute();
        RecentAddress recent = new RecentAddress();
        recent.street = address.getStreet();
        recent.building = address.getBuilding();
        recent.description = address.getDescription();
        recent.comment = address.getComment();
        recent.latitude = address.getLatitude();
        recent.longitude = address.getLongitude();
        recent.save();
    }

    public String getStreet() {
        return street;
    }

    public String getBuilding() {
        return building;
    }

    public String getDescription() {
        return description;
    }

    public String getComment() {
        return comment;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
