/*
 * Lists past orders, each row showing pickup time, price, state and route. setOrders replaces the
 * list and addOrders appends a page to it, which is how EndlessArchiveAdapter grows it while the
 * user scrolls. Both call notifyDataSetChanged so the list redraws. getView reuses rows through
 * the ViewHolder kept in each row's tag.
 */
package com.tx.passenger.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.data.Order;
import com.tx.passenger.ui.views.ArchiveAddressesView;
import com.tx.passenger.utils.Dates;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

public class ArchiveAdapter extends ArrayAdapter {
    private List<Order> orders = new ArrayList<>();
    private final LayoutInflater inflater;
    private final String currency;

    public ArchiveAdapter(Context context) {
        super(context, 0);
        inflater = LayoutInflater.from(context);
        // Read once here, and put after every price shown.
        currency = context.getString(R.string.currency);
    }

    @Override public int getCount() {
        return orders.size();
    }

    @Override public Object getItem(int position) {
        return getOrder(position);
    }

    public Order getOrder(int position) {
        return orders.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    public void setOrders(List<Order> orders) {
        // A null list becomes an empty ArrayList. Later addOrders calls append to whatever list is
        // stored here, so a list passed in must support addAll.
        this.orders = orders == null ? new ArrayList<Order>() : orders;
        notifyDataSetChanged();
    }

    public void addOrders(List<Order> orders){
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView != null) {
            holder  = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.archive_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        Order order = getOrder(position);

        holder.pickupTimeTextView.setText(Dates.formatTimeOrDay(order.getPickupTime(), getContext()));
        // The price view is hidden when the price is zero or less. Its text is still set, so a
        // reused row shows the right value once a later order has a price.
        holder.priceTextView.setVisibility(order.getPrice() > 0.0f ? View.VISIBLE : View.GONE);
        // %s prints the float as Java's float text. For example, 12.5f becomes "12.5", then a
        // space, then the currency string.
        holder.priceTextView.setText(String.format("%s %s", order.getPrice(), currency));
        holder.stateTextView.setText(order.getState().getStateName(getContext()));
        holder.archiveAddressesView.setAddresses(order.getAddresses());

        return convertView;
    }

    static class ViewHolder {
        TextView pickupTimeTextView;
        TextView priceTextView;
        TextView stateTextView;
        ArchiveAddressesView archiveAddressesView;

        ViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }
}
