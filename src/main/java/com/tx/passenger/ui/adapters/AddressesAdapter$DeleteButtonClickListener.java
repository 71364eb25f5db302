package com.tx.passenger.ui.adapters;

import android.view.View;

import com.tx.passenger.data.Address;

// Removes an address, keeping at least two slots in the list
class AddressesAdapter$DeleteButtonClickListener implements View.OnClickListener {
    final AddressesAdapter adapter;
    private int position;

    AddressesAdapter$DeleteButtonClickListener(AddressesAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(android.view.View v)
    {
        // Removes by index and not by object, using the position captured when the row was bound.
        adapter.addresses.remove(position);
        // For example, deleting from [A, B] leaves [A], then an empty Address is added to make [A,
        // empty].
        if(adapter.addresses.size() < 2){
            adapter.addresses.add(new Address());
        }
        adapter.notifyDataSetChanged();
    }
}
