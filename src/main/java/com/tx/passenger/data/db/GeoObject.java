package com.tx.passenger.data.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * ActiveAndroid table of the local gazetteer imported from assets/geo.csv.
 */
@Table(name = "GeoObjects")
public class GeoObject extends Model {

    @Column(name = "Kind")
    private String kind;

    @Column(name = "SearchTerms")
    private String searchTerms;

    @Column(name = "Description")
    private String description;

    @Column(name = "Latitude")
    private double latitude;

    @Column(name = "Longitude")
    private double longitude;

    @Column(name = "Name")
    private String name;

    public static Observable<Void> deleteAll() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                new Delete().from(GeoObject.class).execute();
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    public static Observable<Long> save(final GeoObject geoObject) {
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                subscriber.onNext(geoObject.save());
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Objects whose search terms contain every one of the words.
     */
    public static Observable<List<GeoObject>> find(final String[] words) {
        return Observable.create(new Observable.OnSubscribe<List<GeoObject>>() {
            @Override
            public void call(Subscriber<? super List<GeoObject>> subscriber) {
                From<GeoObject> from = new Select().from(GeoObject.class);
                for (String word : words) {
                    from.where("SearchTerms LIKE ?", "%" + word + "%");
                }
                subscriber.onNext(from.execute());
                subscriber.onCompleted();
            }
        });
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setSearchTerms(String searchTerms) {
        this.searchTerms = searchTerms;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
