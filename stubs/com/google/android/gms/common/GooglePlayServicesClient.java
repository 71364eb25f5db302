// Stand-in for Google Play Services' GooglePlayServicesClient: the connection callback interfaces of a client.
package com.google.android.gms.common;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public interface GooglePlayServicesClient {

    interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onDisconnected();
    }

    interface OnConnectionFailedListener extends GoogleApiClient.OnConnectionFailedListener {
    }
}
