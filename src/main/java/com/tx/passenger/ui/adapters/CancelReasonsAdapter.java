/*
 * Shows cancel reasons as single-line text rows in the platform's simple_list_item_1 layout, each
 * row holding the reason's name. setReasons swaps in a new list and redraws, and positions index
 * straight into it.
 */
package com.tx.passenger.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tx.passenger.data.CancelReason;

import java.util.ArrayList;
import java.util.List;

public class CancelReasonsAdapter extends ArrayAdapter {
    private List<CancelReason> reasons = new ArrayList<>();
    private final LayoutInflater inflater;

    public CancelReasonsAdapter(Context context) {
        super(context, 0);
        inflater = LayoutInflater.from(context);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // Every row is a bare TextView, so a reused convertView can be cast and refilled directly.
        TextView textView = (TextView)convertView;
        if(convertView == null){
            textView = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }

        textView.setText(getReason(position).getName());

        return textView;
    }

    public void setReasons(List<CancelReason> reasons) {
        // The list is stored as given. getCount calls size() on it, so it must not be null.
        this.reasons = reasons;
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return reasons.size();
    }

    @Override public Object getItem(int position) {
        return getReason(position);
    }

    public CancelReason getReason(int position) {
        return reasons.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }
}
