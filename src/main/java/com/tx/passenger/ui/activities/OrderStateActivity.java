package com.tx.passenger.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBarActivity;

import com.tx.passenger.data.Order;

public class OrderStateActivity extends ActionBarActivity {

    public static void start(Context context, Order order) {
        context.startActivity(createIntent(context, order));
    }

    public static Intent createIntent(Context context, Order order) {
        Intent intent = new Intent(context, OrderStateActivity.class);
        intent.putExtra("extra_order", order);
        return intent;
    }
}
