/*
 * Hosts an ArchiveFragment in android.R.id.content, with Up navigation in the action bar closing
 * the screen.
 */
package com.tx.passenger.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.tx.passenger.ui.fragments.ArchiveFragment;

public class ArchiveActivity extends ActionBarActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ArchiveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Adding only on first creation avoids a second ArchiveFragment after rotation, since the
        // restored one is already attached.
        if (savedInstanceState == null) {
            ArchiveFragment fragment = new ArchiveFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(android.R.id.content, fragment, ArchiveFragment.TAG);
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes on Up but still passes the item to the superclass and returns its answer.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
