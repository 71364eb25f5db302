/*
 * Applies pickup-time rules to orders against the default pickup time from Preferences.
 */
package com.tx.passenger.utils;

import android.text.format.DateUtils;

import com.tx.passenger.data.Order;
import com.tx.passenger.data.Order.State;
import com.tx.passenger.data.Preferences;

import java.util.Calendar;
import java.util.Date;

public class Orders {
    public static void resetPickupIfPast(Order order, Preferences preferences) {
        Calendar pickupTime = Calendar.getInstance();
        pickupTime.setTime(order.getPickupTime());

        // A pickup earlier than now is replaced by the default; one equal to now is kept.
        if (pickupTime.compareTo(Calendar.getInstance()) < 0) {
            order.setPickupTime(preferences.getDefaultPickupTime());
        }
    }

    public static State resolveState(Date pickupTime, State state, Preferences preferences) {
        // Any pickup later than the default, even by a millisecond, turns RESERVED,
        // SEARCHING_DRIVER or CREATED into CREATED; other states pass through unchanged.
        if (pickupTime.getTime() > preferences.getDefaultPickupTime().getTime() &&
                state.in(State.RESERVED, State.SEARCHING_DRIVER, State.CREATED)) {
            return State.CREATED;
        }

        return state;
    }

    public static boolean isPickupAfterDefault(Order order, Preferences preferences) {
        // A one-minute margin, so a pickup set just at the default counts as not later.
        return order.getPickupTime().getTime() > preferences.getDefaultPickupTime().getTime() + DateUtils.MINUTE_IN_MILLIS;
    }
}
