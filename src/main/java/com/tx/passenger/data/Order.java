package com.tx.passenger.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.data.db.CarType;
import com.tx.passenger.data.db.Extra;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An order: the pickup address is the first of the addresses, the destinations follow it.
 */
public class Order implements Parcelable {

    public enum State {
        CREATED(0, R.string.state_created),
        SEARCHING_DRIVER(1, R.string.state_searching_driver),
        RESERVED(2, R.string.state_reserved),
        DONE(3, R.string.state_done),
        CANCELED(4, R.string.state_canceled),
        EXPIRED(5, R.string.state_expired);

        private final int id;
        private final int nameId;

        State(int id, int nameId) {
            this.id = id;
            this.nameId = nameId;
        }

        /**
         * Returns null for an id that no state has.
         */
        public static State get(int id) {
            for (State state : values()) {
                if (state.id == id) {
                    return state;
                }
            }
            return null;
        }

        public boolean in(State... states) {
            for (State state : states) {
                if (state == this) {
                    return true;
                }
            }
            return false;
        }

        public String getStateName(Context context) {
            return context.getString(nameId);
        }
    }

    private int id;
    private String comment;
    private float price;
    private CarType carType;
    private Date pickupTime;
    private List<Address> addresses = new ArrayList<>();
    private List<Extra> extras = new ArrayList<>();
    private int driverId;
    private State state;

    public Order() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public CarType getCarType() {
        return carType;
    }

    public void setCarType(CarType carType) {
        this.carType = carType;
    }

    public Date getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(Date pickupTime) {
        this.pickupTime = pickupTime;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    public Address getPickupAddress() {
        return addresses.isEmpty() ? null : addresses.get(0);
    }

    public List<Address> getDestinations() {
        return addresses.isEmpty() ? addresses : addresses.subList(1, addresses.size());
    }

    public List<Extra> getExtras() {
        return extras;
    }

    public void setExtras(List<Extra> extras) {
        this.extras = extras;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(comment);
        dest.writeFloat(price);
        dest.writeParcelable(carType, flags);
        dest.writeLong(pickupTime == null ? -1 : pickupTime.getTime());
        dest.writeTypedList(addresses);
        dest.writeTypedList(extras);
        dest.writeInt(driverId);
        dest.writeInt(state == null ? -1 : state.ordinal());
    }

    Order(Parcel in) {
        id = in.readInt();
        comment = in.readString();
        price = in.readFloat();
        carType = in.readParcelable(CarType.class.getClassLoader());
        long time = in.readLong();
        pickupTime = time == -1 ? null : new Date(time);
        in.readTypedList(addresses, Address.CREATOR);
        in.readTypedList(extras, Extra.CREATOR);
        driverId = in.readInt();
        int tmpState = in.readInt();
        state = tmpState == -1 ? null : State.values()[tmpState];
    }

    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
