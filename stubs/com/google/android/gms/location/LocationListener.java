// Stand-in for Google Play Services' LocationListener: receives fixes from LocationClient.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
