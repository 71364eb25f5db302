/*
 * Shows a route's addresses as list rows labelled by letter, with the first row as the pickup.
 * setAddresses swaps in the list, which the adapter then uses directly. getView reuses rows
 * through ViewHolder, shows a placeholder for an address without coordinates, and hides the delete
 * control on row 0. Each delete button gets a DeleteButtonClickListener, which removes its address
 * from that same list and tops it back up to two entries.
 */
package com.tx.passenger.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.data.Address;
import com.tx.passenger.utils.Strings;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

public class AddressesAdapter extends ArrayAdapter {
    /**
     * Package-visible so that DeleteButtonClickListener can edit it. It is the very list given to
     * setAddresses, so deletions also show up in the caller's list.
     */
    List<Address> addresses = new ArrayList<>();
    private final LayoutInflater inflater;
    private final String[] letters;

    public AddressesAdapter(Context context) {
        super(context, 0);
        inflater = LayoutInflater.from(context);
        // getView reads letters[position], so there must never be more addresses than entries in
        // R.array.alphabet.
        letters = context.getResources().getStringArray(R.array.alphabet);
    }

    public void setAddresses(List<Address> addresses) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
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
        ViewHolder holder;
        // A reused row already carries its holder as its tag. A new row is inflated once and gets
        // a holder attached, so the view lookups happen only once per row.
        if(convertView != null) {
            holder  = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.address_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final Address address = getAddress(position);

        // The first address is the pickup and can't be deleted
        if(position == 0){
            holder.deleteLayout.setVisibility(View.GONE);
        } else {
            holder.deleteLayout.setVisibility(View.VISIBLE);
        }

        // With no coordinates the row shows a prompt instead. Row 0 asks for the pickup; every
        // later row asks for a destination and also shows the not-required note.
        if(!address.hasLatLng()){
            // INVISIBLE rather than GONE, so the hidden address layout still takes up its space.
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

        holder.descriptionTextView.setVisibility(Strings.isBlank(address.getComment()) ? View.GONE : View.VISIBLE);
        holder.descriptionTextView.setText(address.getComment());

        holder.positionTextView.setText(letters[position]);

        // A new listener is made on every bind, capturing the current position, so a reused row
        // deletes the address it now shows.
        holder.deleteButton.setOnClickListener(new DeleteButtonClickListener(this, position));

        return convertView;
    }

    static class ViewHolder {
        LinearLayout addressLayout;
        LinearLayout emptyLayout;

        TextView emptyTextView;
        TextView notRequiredTextView;
        TextView nameTextView;
        TextView descriptionTextView;
        TextView positionTextView;
        ImageButton deleteButton;
        LinearLayout deleteLayout;

        ViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }

    // Removes an address, keeping at least two slots in the list
    static class DeleteButtonClickListener implements View.OnClickListener {
        final AddressesAdapter adapter;
        private int position;

        DeleteButtonClickListener(AddressesAdapter adapter, int position)
        {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v)
        {
            // remove(int) shifts the later addresses up. With three addresses, deleting position 1
            // leaves two, and nothing is added. With two, deleting position 1 leaves one, so a
            // blank Address is added to get back to two rows.
            adapter.addresses.remove(position);
            if(adapter.addresses.size() < 2){
                adapter.addresses.add(new Address());
            }
            // The redraw rebinds every row, which also gives each delete button a listener with
            // its shifted position.
            adapter.notifyDataSetChanged();
        }
    }
}
