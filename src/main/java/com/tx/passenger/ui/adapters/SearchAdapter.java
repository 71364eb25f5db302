/*
 * Backs a search list of Address results. setAddresses swaps in the list and a recent flag, and
 * getView fills a recycled search_list_item row from that list, picking a history or search icon
 * by the flag. Each row's ViewHolder keeps the suggest listener. The row's suggest button carries
 * its Address as a tag, so a tap hands that address to OnSuggestListener.onSuggest.
 */
package com.tx.passenger.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.data.Address;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

public class SearchAdapter extends ArrayAdapter {

    private List<Address> addresses = new ArrayList<>();
    private final LayoutInflater inflater;
    private final SearchAdapter.OnSuggestListener suggestListener;
    private boolean recent;

    public SearchAdapter(Context context, SearchAdapter.OnSuggestListener suggestListener) {
        super(context, 0);
        this.suggestListener = suggestListener;
        this.inflater = LayoutInflater.from(context);
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<Address> addresses, boolean recent) {
        this.recent = recent;
        // A null list becomes an empty one, so getCount and getAddress never meet null. The given
        // list is kept by reference, so later changes to it show up after the next notify.
        this.addresses = addresses == null ? new ArrayList<Address>() : addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }

    public Address getAddress(int position) {
        // A position at or past the end yields null instead of throwing.
        return position < addresses.size() ? addresses.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();

        } else {
            convertView = inflater.inflate(R.layout.search_list_item, parent, false);
            holder = new ViewHolder(convertView, suggestListener);
            convertView.setTag(holder);
        }
        Address address = getAddress(position);
        if (address != null) {
            holder.nameTextView.setText(address.toString());
            holder.descriptionTextView.setText(address.getDescription());
            // suggestClick reads this tag back, so recycling the row rebinds the button to the
            // current address.
            holder.suggestButton.setTag(address);
            holder.iconImageView.setImageResource(recent ? R.drawable.ic_recent_history : R.drawable.ic_search);
        }
        return convertView;
    }

    @Override
    public boolean isEmpty() {
        // While recent items are shown, the adapter never reports empty, even with no rows;
        // otherwise emptiness follows getCount.
        return !recent && super.isEmpty();
    }

    public interface OnSuggestListener {
        void onSuggest(Address address);
    }

    static class ViewHolder {

        TextView nameTextView;
        TextView descriptionTextView;
        ImageButton suggestButton;
        ImageView iconImageView;

        SearchAdapter.OnSuggestListener suggestListener;

        ViewHolder(View view, SearchAdapter.OnSuggestListener suggestListener) {
            this.suggestListener = suggestListener;
            ButterKnife.inject(this, view);
        }

        @SuppressWarnings("unused")
        void suggestClick(View view) {
            suggestListener.onSuggest((Address) view.getTag());
        }

    }
}
