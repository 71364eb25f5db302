/*
 * Turns an error from an Rx subscription into feedback for the user. It logs the throwable first.
 * For a Retrofit failure it picks a reaction from the HTTP status, and a missing response counts
 * as a network failure. For an address lookup failure it shows an alert. Each reaction is a
 * separate public method, so a subclass can replace one case or wrap handleError, as the About
 * screen does. Alerts need an Activity context, while the redirect cases start other screens from
 * any context.
 */
package com.tx.passenger.rx.actions;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.data.Preferences;
import com.tx.passenger.location.AddressNotFoundExeption;
import com.tx.passenger.ui.activities.LaunchActivity;
import com.tx.passenger.ui.activities.OrderActivity;
import com.tx.passenger.utils.Croutons;

import java.net.HttpURLConnection;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action1;

/**
 * Raw Action1, so it fits as the error callback of any subscribe call; call casts its argument to
 * Throwable without checking.
 */
public class OnErrorAction implements Action1 {

    private Context context;
    private String message;
    private String tag;
    /**
     * Built per instance in the constructor and used only to clear the stored client UUID when a
     * request returns 403.
     */
    Preferences preferences;

    @Override
    public void call(Object o) {
        handleError((Throwable) o);
    }

    public OnErrorAction(Context context, String message, String tag) {
        this.context = context;
        this.message = message;
        this.tag = tag;
        this.preferences = new Preferences(context);
    }

    /**
     * Every error is logged first. Other HTTP statuses, and throwables of any other type, end
     * after the log with no visible reaction.
     */
    public void handleError(Throwable throwable) {
        Log.e(tag, message, throwable);
        if (throwable instanceof RetrofitError) {
            RetrofitError retrofitError = (RetrofitError) throwable;
            Response response = retrofitError.getResponse();
            // A RetrofitError without a response means no HTTP reply arrived, so it is reported as
            // an unreachable network rather than by status code.
            if (response == null) {
                handleNetworkError();
            } else {
                switch (response.getStatus()) {
                    case HttpURLConnection.HTTP_BAD_REQUEST:
                        handleBadRequest();
                        break;
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                        handleUnauthorized();
                        break;
                    case HttpURLConnection.HTTP_FORBIDDEN:
                        handleForbidden();
                        break;
                    case HttpURLConnection.HTTP_NOT_FOUND:
                        handleNotFound();
                        break;
                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                        handleServerError();
                        break;
                }
            }
        } else if (throwable instanceof AddressNotFoundExeption) {
            handleAddressNotFound();
        }
    }

    public void handleBadRequest() {
        showError(context.getString(R.string.unexpected_error));
    }

    public void handleServerError() {
        showError(context.getString(R.string.unexpected_error));
    }

    public void handleAddressNotFound() {
        showError(context.getString(R.string.address_not_found));
    }

    /**
     * A 404 shows no alert; it opens OrderActivity instead.
     */
    public void handleNotFound() {
        OrderActivity.start(context);
    }

    /**
     * Clearing the UUID before relaunching means it is already gone when LaunchActivity starts; a
     * 401 relaunches but keeps it.
     */
    public void handleForbidden() {
        preferences.setClientUuid(null);
        LaunchActivity.start(context);
    }

    public void handleUnauthorized() {
        LaunchActivity.start(context);
    }

    public void handleNetworkError() {
        showError(context.getString(R.string.network_unreachable));
    }

    /**
     * A crouton needs an Activity to attach to, so with a service or application context the
     * message is dropped and only the log entry remains.
     */
    private void showError(String msg) {
        if (context instanceof Activity) {
            Croutons.showAlert((Activity) context, msg).show();
        }
    }

}
