/*
 * Stores car and driver extras as ActiveAndroid rows in the Extras table, with a Type column that
 * tells the two kinds apart. The static helpers delete and query rows, and all() emits every extra
 * of both types in one list when subscribed to. Parceling carries extraId, name and type, with
 * type encoded as its ordinal or -1 for null. equals and hashCode look only at extraId and name.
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

@Table(name = "Extras")
public class Extra extends Model implements Parcelable {

    /**
     * Ordinals of these constants are written into parcels, so reordering them changes how a given
     * number decodes.
     */
    public enum Type {
        CAR,
        DRIVER
    }

    @Column(name = "ExtraId")
    private int extraId;

    @Column(name = "Name")
    private String name;

    @Column(name = "Type")
    private Type type;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Extra() {
        super();
    }

    /**
     * Leaves type null; callers that need the car or driver kind must call setType.
     */
    public Extra(int extraId, String name) {
        this.extraId = extraId;
        this.name = name;
    }

    public static void deleteAll() {
        new Delete().from(Extra.class).execute();
    }

    /**
     * Returns both car and driver extras together; callers must filter by getType to separate
     * them.
     */
    public static Observable<List<Extra>> all() {
        return Observable.create(new Observable.OnSubscribe<List<Extra>>() {
            @Override
            public void call(Subscriber<? super List<Extra>> subscriber) {
                subscriber.onNext(new Select().from(Extra.class).execute());
                subscriber.onCompleted();
            }
        });
    }

    public static Extra get(int id) {
        // Matches the ExtraId column, not the Model row ID.
        return new Select().from(Extra.class).where("ExtraId = ?", id).executeSingle();
    }

    public int getExtraId() {
        return extraId;
    }

    public void setExtraId(int extraId) {
        this.extraId = extraId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * type is not compared, so a car extra and a driver extra with the same extraId and name are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Extra extra = (Extra) o;

        if (extraId != extra.extraId) return false;
        return name.equals(extra.name);

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects hash the same.
        int result = extraId;
        result = 31 * result + name.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Returns only the name, so any string rendering of an extra shows just its name.
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.extraId);
        dest.writeString(this.name);
        // Writes the ordinal, so DRIVER becomes 1, and writes -1 when type is null.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    }

    protected Extra(Parcel in) {
        this.extraId = in.readInt();
        this.name = in.readString();
        int tmpType = in.readInt();
        // Reverses the write: -1 becomes null, and any other value indexes values(), so 0 becomes
        // CAR.
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
    }

    public static final Parcelable.Creator<Extra> CREATOR = new Parcelable.Creator<Extra>() {
        @Override
        public Extra createFromParcel(Parcel source) {
            return new Extra(source);
        }

        @Override
        public Extra[] newArray(int size) {
            return new Extra[size];
        }
    };
}
