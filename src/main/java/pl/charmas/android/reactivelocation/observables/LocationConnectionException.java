/*
 * Carries the ConnectionResult of a failed LocationClient connection along with the message. Its
 * package-private constructor means only this package can create it.
 */
package pl.charmas.android.reactivelocation.observables;

import com.google.android.gms.common.ConnectionResult;

/**
 * Exception thrown when connection to LocationClient fails.
 */
public class LocationConnectionException extends RuntimeException {

    private final ConnectionResult connectionResult;

    LocationConnectionException(String message, ConnectionResult connectionResult) {
        super(message);
        this.connectionResult = connectionResult;
    }
}
