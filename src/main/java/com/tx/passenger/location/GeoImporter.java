/*
 * Rebuilds the local geo table from the bundled geo.csv asset. reimport calls GeoObject.deleteAll
 * and, once that emits, reads the file on the computation scheduler. Every row after the header
 * becomes one GeoObject, which is saved at once. Both readers are closed in finally whether or not
 * reading failed.
 */
package com.tx.passenger.location;

import android.content.Context;

import au.com.bytecode.opencsv.CSVReader;

import com.tx.passenger.data.db.GeoObject;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GeoImporter {
    Context context;

    public GeoImporter(Context context) {
        this.context = context;
    }

    public void reimport() {
        GeoObject.deleteAll()
                .observeOn(Schedulers.computation())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        importFromAssets(context);
                    }
                });
    }

    private void importFromAssets(Context context) {
        InputStreamReader is = null;
        CSVReader reader = null;
        try {
            is = new InputStreamReader(context.getAssets().open("geo.csv"), "UTF-8");
            reader = new CSVReader(is);

            String[] nextLine;
            // skip the header row
            reader.readNext();
            while ((nextLine = reader.readNext()) != null) {
                saveRow(nextLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
            closeQuietly(reader);
        }
    }


    private void closeQuietly(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void saveRow(String[] nextLine) {
        // Rows with fewer than six columns are skipped silently, and extra columns are ignored;
        // the columns are read in the order kind, search terms, description, latitude, longitude,
        // name.
        if (nextLine.length >= 6) {
            try {
                GeoObject geoObject = new GeoObject();
                geoObject.setKind(nextLine[0]);
                geoObject.setSearchTerms(nextLine[1]);
                geoObject.setDescription(nextLine[2]);
                geoObject.setLatitude(Double.parseDouble(nextLine[3]));
                geoObject.setLongitude(Double.parseDouble(nextLine[4]));
                geoObject.setName(nextLine[5]);
                GeoObject.save(geoObject).subscribe();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
