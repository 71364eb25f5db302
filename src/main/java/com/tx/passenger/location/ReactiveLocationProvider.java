/*
 * Extends the provider from the reactive location library, passing the Context up and also keeping
 * it in a private field.
 */
package com.tx.passenger.location;

import android.content.Context;

public class ReactiveLocationProvider extends pl.charmas.android.reactivelocation.ReactiveLocationProvider {

    private Context context;

    public ReactiveLocationProvider(Context context) {
        super(context);

        this.context = context;
    }

}
