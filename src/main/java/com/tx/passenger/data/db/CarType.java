/*
 * Stores car types as ActiveAndroid rows in the CarTypes table and moves them between Android
 * components as Parcelables. The static helpers wrap the Delete and Select queries. all() runs its
 * Select each time it is subscribed to, emits one list and then completes. A parcel carries only
 * name and carTypeId, and equality uses those same two fields, so a parceled copy equals the
 * stored row it came from.
 */
package com.tx.passenger.data.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

@Table(name = "CarTypes")
public class CarType extends Model implements Parcelable {

    @Column(name = "Name")
    private String name;

    /**
     * The type's ID from outside the database, separate from the row ID that Model assigns.
     */
    @Column(name = "CarTypeId")
    private int carTypeId;

    /**
     * The id argument goes into carTypeId, not into the Model row ID.
     */
    public CarType(int id, String name) {
        this.name = name;
        this.carTypeId = id;
    }

    /**
     * ActiveAndroid creates rows through this no-argument constructor.
     */
    public CarType() {
        super();
    }

    public static void deleteAll() {
        new Delete().from(CarType.class).execute();
    }

    /**
     * The query has no ordering, so which row comes first is not defined here.
     */
    public static CarType first() {
        return new Select().from(CarType.class).executeSingle();
    }

    public static Observable<List<CarType>> all() {
        // The query runs inside call, on the subscriber's thread, each time something subscribes,
        // not when all() is invoked.
        return Observable.create(new Observable.OnSubscribe<List<CarType>>() {
            @Override
            public void call(Subscriber<? super List<CarType>> subscriber) {
                subscriber.onNext(new Select().from(CarType.class).execute());
                subscriber.onCompleted();
            }
        });
    }

    public static CarType get(int id) {
        // Looks up by the CarTypeId column, so pass the outside type ID, not the row ID.
        return new Select().from(CarType.class).where("CarTypeId = ?", id).executeSingle();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.carTypeId);
    }

    /**
     * Must read in the same order that writeToParcel writes: the string first, then the int.
     */
    CarType(Parcel in) {
        this.name = in.readString();
        this.carTypeId = in.readInt();
    }

    public static final Parcelable.Creator<CarType> CREATOR = new Parcelable.Creator<CarType>() {
        @Override
        public CarType createFromParcel(Parcel source) {
            return new CarType(source);
        }

        @Override
        public CarType[] newArray(int size) {
            return new CarType[size];
        }
    };

    /**
     * Ignores the Model row ID, so two objects with the same carTypeId and name are equal whether
     * or not either has been saved.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CarType carType = (CarType) o;

        if (carTypeId != carType.carTypeId) return false;
        return name.equals(carType.name);

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects hash the same.
        int result = name.hashCode();
        result = 31 * result + carTypeId;
        return result;
    }
}
