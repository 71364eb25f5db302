/*
 * Supplies one CheckBox row per extra, labelled with the extra's name. setExtras replaces the list
 * and redraws, and positions index straight into it. The adapter sets only the text; it never sets
 * the checked state.
 */
package com.tx.passenger.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.data.db.Extra;

import java.util.ArrayList;
import java.util.List;

public class ExtrasAdapter extends ArrayAdapter {
    private List<Extra> extras = new ArrayList<>();
    private final LayoutInflater inflater;

    public ExtrasAdapter(Context context) {
        super(context, 0);
        inflater = LayoutInflater.from(context);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox checkBox = (CheckBox)convertView;
        if(convertView == null){
            checkBox = (CheckBox) inflater.inflate(R.layout.option_list_item, parent, false);
        }

        Extra extra = getExtra(position);
        // Only the text is bound here, so a reused checkbox keeps whatever checked state it
        // already had.
        checkBox.setText(extra.getName());

        return checkBox;
    }

    public void setExtras(List<Extra> extras) {
        // Stored as given. getCount calls size() on it, so a null list would fail there.
        this.extras = extras;
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return extras.size();
    }

    @Override public Object getItem(int position) {
        return getExtra(position);
    }

    public Extra getExtra(int position) {
        return extras.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }
}
