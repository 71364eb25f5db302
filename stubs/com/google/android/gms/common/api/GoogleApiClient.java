// Stand-in for Google Play Services' GoogleApiClient: only its connection-failure listener.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface GoogleApiClient {

    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
