/*
 * Keeps server-supplied settings in the app's default SharedPreferences and reads fixed settings,
 * such as the API URL, key and time zone, from app resources. The pickup-time getters turn a
 * stored minute count into an absolute Date measured from the moment of the call. Areas and the
 * map center are flattened into strings on write and parsed back on read, so each getter depends
 * on the format its setter produced. Every setter writes with apply(), which saves to disk in the
 * background.
 */
package com.tx.passenger.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.utils.Dates;
import com.tx.passenger.utils.Strings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Preferences {

    /**
     * Kept for the resource lookups; the preferences themselves come from the default store.
     */
    private Context context;
    private SharedPreferences preferences;

    private static final String PREF_DEFAULT_PICKUP_TIME = "pref_default_pickup_time";
    private static final String PREF_CLIENT_UUID = "pref_client_uuid";
    private static final String PREF_MAP_CENTER = "pref_map_center";
    private static final String PREF_AREAS = "pref_locality_area";
    private static final String PREF_MAX_PICKUP_TIME = "pref_max_pickup_time";
    private static final String PREF_COMPANY_ID = "pref_company_id";

    public Preferences(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public Date getMaxPickupTime() {
        // Adds the stored minutes, or 60 if none are stored, to the current time. For example, a
        // stored 120 gives a time two hours from now.
        return Dates.addMinutes(new Date(), preferences.getInt(PREF_MAX_PICKUP_TIME, 60));
    }

    public void setMaxPickupTime(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PREF_MAX_PICKUP_TIME, value);
        editor.apply();
    }

    public Date getDefaultPickupTime() {
        // Works the same way with a default of 10 minutes, so an unset value gives a time 10
        // minutes from now.
        return Dates.addMinutes(new Date(), preferences.getInt(PREF_DEFAULT_PICKUP_TIME, 10));
    }

    public void setDefaultPickupTime(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PREF_DEFAULT_PICKUP_TIME, value);
        editor.apply();
    }

    /**
     * Writes four numbers per area, using only points 0 and 1 and ignoring any further points. For
     * example, [(40.1,49.8),(40.5,50.2)] is saved as "40.1 49.8 40.5 50.2". An area with fewer
     * than two points throws ArrayIndexOutOfBoundsException.
     */
    public void setAreas(List<LatLng[]> areas) {
        List<String> coordinates = new ArrayList<>();
        for (LatLng[] area : areas) {
            coordinates.add(String.valueOf(area[0].getLat()));
            coordinates.add(String.valueOf(area[0].getLng()));
            coordinates.add(String.valueOf(area[1].getLat()));
            coordinates.add(String.valueOf(area[1].getLng()));
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_AREAS, Strings.join(coordinates, " "));
        editor.apply();
    }

    public List<LatLng[]> getAreas() {
        List<LatLng[]> areas = new ArrayList<>();
        String val = preferences.getString(PREF_AREAS, "");
        // An unset value gives the empty string, which splits into one empty token. Its length of
        // 1 fails the multiple-of-4 check, so the method returns an empty list.
        String[] flatAreas = val.split(" ");
        // If the token count is not a multiple of four, no areas are returned at all, rather than
        // some of them.
        if (flatAreas.length != 0 && flatAreas.length % 4 == 0) {
            for (int i = 0; i < flatAreas.length; i += 4) {
                LatLng topLeft = new LatLng(Double.parseDouble(flatAreas[i]), Double.parseDouble(flatAreas[i + 1]));
                LatLng bottomRight = new LatLng(Double.parseDouble(flatAreas[i + 2]), Double.parseDouble(flatAreas[i + 3]));
                areas.add(new LatLng[] {topLeft, bottomRight});
            }
        }
        return areas;
    }

    public String getApiKey() {
        return context.getString(R.string.api_key);
    }

    public String getClientUuid() {
        // Returns null until setClientUuid has stored a value.
        return preferences.getString(PREF_CLIENT_UUID, null);
    }

    public void setClientUuid(String uuid) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREF_CLIENT_UUID, uuid);
        editor.apply();
    }

    public TimeZone getTimeZone() {
        return TimeZone.getTimeZone(context.getString(R.string.time_zone));
    }

    public String getApiUrl() {
        return context.getString(R.string.api_url);
    }

    public LatLng getMapCenter() {
        LatLng mapCenter = new LatLng();
        String val = preferences.getString(PREF_MAP_CENTER, null);
        // A blank or missing value returns a LatLng built with its no-argument constructor.
        if (!Strings.isBlank(val)) {
            String[] coords = val.split(",");
            mapCenter.setLat(Double.parseDouble(coords[0]));
            mapCenter.setLng(Double.parseDouble(coords[1]));
        }
        return mapCenter;
    }

    public void setMapCenter(LatLng position) {
        SharedPreferences.Editor editor = preferences.edit();
        // Locale.ENGLISH forces '.' as the decimal mark, so a locale that uses ',' cannot collide
        // with the separator or break Double.parseDouble on read. %f keeps six decimal places.
        editor.putString(PREF_MAP_CENTER, String.format(Locale.ENGLISH, "%f,%f", position.getLat(), position.getLng()));
        editor.apply();
    }

    public int getMaxAddressesCount() {
        return context.getResources().getInteger(R.integer.max_addresses_count);
    }

    public void setCompanyId(int companyId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(PREF_COMPANY_ID, companyId);
        editor.apply();
    }

    public int getCompanyId() {
        // Returns 0 when no company ID has been stored.
        return preferences.getInt(PREF_COMPANY_ID, 0);
    }
}
