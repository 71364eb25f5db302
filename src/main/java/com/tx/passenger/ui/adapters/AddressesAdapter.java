package com.tx.passenger.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.data.Address;
import com.tx.passenger.utils.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the route's addresses with letter labels. Position 0 is the pickup and the rest are
 * destinations.
 */
public class AddressesAdapter extends ArrayAdapter {
    List<Address> addresses = new ArrayList<>();
    private final LayoutInflater inflater;
    private final String[] letters;

    public AddressesAdapter(Context context) {
        super(context, 0);
        inflater = LayoutInflater.from(context);
        letters = context.getResources().getStringArray(R.array.alphabet);
    }

    public void setAddresses(List<Address> addresses) {
        // A null list becomes an empty one, so getCount never fails.
        this.addresses = addresses == null ? new ArrayList<Address>() : addresses;
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return addresses.size();
    }

    @Override public Object getItem(int position) {
        return getAddress(position);
    }

    public Address getAddress(int position) {
        return addresses.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        AddressesAdapter$ViewHolder holder;
        if(convertView != null) {
            holder  = (AddressesAdapter$ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.address_list_item, parent, false);
            holder = new AddressesAdapter$ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final Address address = getAddress(position);

        // The first address is the pickup and can't be deleted
        if(position == 0){
            holder.deleteLayout.setVisibility(View.GONE);
        } else {
            holder.deleteLayout.setVisibility(View.VISIBLE);
        }

        // An address with no coordinates shows a placeholder: "pickup" at position 0, or
        // "destination" with a not-required note.
        if(!address.hasLatLng()){
            holder.addressLayout.setVisibility(View.INVISIBLE);
            holder.emptyLayout.setVisibility(View.VISIBLE);

            if(position == 0){
                holder.emptyTextView.setText(getContext().getString(R.string.pickup));
                holder.notRequiredTextView.setVisibility(View.GONE);
            } else {
                holder.emptyTextView.setText(getContext().getString(R.string.destination));
                holder.notRequiredTextView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.addressLayout.setVisibility(View.VISIBLE);
            holder.emptyLayout.setVisibility(View.GONE);
        }

        holder.nameTextView.setText(address.toString());

        holder.descriptionTextView.setVisibility(Strings.isBlank((CharSequence) address.getComment()) ? View.GONE : View.VISIBLE);
        holder.descriptionTextView.setText(address.getComment());

        // Each row is labelled from the alphabet array by position, so there can be no more rows
        // than letters, or this throws ArrayIndexOutOfBoundsException.
        holder.positionTextView.setText(letters[position]);

        // A new listener is made on every bind so a reused row deletes its current position and
        // not the one it was first made for.
        holder.deleteButton.setOnClickListener(new AddressesAdapter$DeleteButtonClickListener(this, position));

        return convertView;
    }
}
