/*
 * Hosts the pickup or destination address editor and switches between a map fragment and a search
 * fragment in android.R.id.content. The position extra sets the mode: 0 is pickup, anything above
 * it is a destination. onAddressSelected pushes the search fragment onto the back stack.
 * onSearchResult pops it and puts a new map fragment for the chosen address in its place. Up
 * navigation closes the screen with RESULT_CANCELED.
 */
package com.tx.passenger.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.data.Address;
import com.tx.passenger.ui.fragments.AddressMapFragment;
import com.tx.passenger.ui.fragments.AddressSearchFragment;

public class AddressActivity extends ActionBarActivity implements AddressMapFragment.OnAddressSearchListener,
        AddressSearchFragment.OnSearchResultListener {

    private static final String TAG = AddressActivity.class.getSimpleName();

    /**
     * Read from the intent on every onCreate, including after recreation, because onSearchResult
     * needs it to rebuild the map fragment.
     */
    private int position;

    /**
     * Started for a result with request code 0; the position travels in the extras and is passed
     * to every map fragment this activity creates.
     */
    public static void start(FragmentActivity context, Address address, int position) {
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra("extra_address", address);
        intent.putExtra("extra_position", position);
        context.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getIntent().getIntExtra("extra_position", 0);
        // Only on first creation: after a configuration change the fragment manager restores the
        // current fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            Address address = getIntent().getParcelableExtra("extra_address");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if ((position == 0) || address.hasLatLng()) {   // map for pickup or when coordinates are known
                transaction.add(android.R.id.content, AddressMapFragment.newInstance(address, position), AddressMapFragment.TAG);
            } else {
                transaction.add(android.R.id.content, AddressSearchFragment.newInstance(address), AddressSearchFragment.TAG);
            }
            transaction.commit();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        updateTitle(position);
    }

    private void updateTitle(int position) {
        // With position 0 the bar uses R.string.pickup, and with 1 or more it uses
        // R.string.destination; a negative position also falls to pickup.
        if (position > 0) {
            getSupportActionBar().setTitle(getString(R.string.destination));
        } else {
            getSupportActionBar().setTitle(getString(R.string.pickup));
        }
    }

    @Override
    public void onAddressSelected(Address address) {
        AddressSearchFragment fragment = AddressSearchFragment.newInstance(address);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, AddressSearchFragment.TAG)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onSearchResult(Address address) {
        // Popping the search entry first means the new map fragment does not sit above a
        // back-stack entry, so Back then leaves the activity. If the activity opened directly on
        // search, the stack is empty and the pop does nothing.
        getSupportFragmentManager().popBackStack();
        AddressMapFragment fragment = AddressMapFragment.newInstance(address, position);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, AddressMapFragment.TAG)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Leaving through Up returns no address; the caller receives RESULT_CANCELED.
            setResult(RESULT_CANCELED);
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

}
