/*
 * Supplies one RadioButton per car type, labelled with the type's name. setCarTypes replaces the
 * list and redraws; positions index straight into it, and getItemId returns the position itself.
 */
package com.tx.passenger.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.data.db.CarType;

import java.util.ArrayList;
import java.util.List;

public class CarTypesAdapter extends ArrayAdapter {
    private List<CarType> carTypes = new ArrayList<>();
    private final LayoutInflater inflater;

    public CarTypesAdapter(Context context) {
        super(context, 0);

        inflater = LayoutInflater.from(context);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row is always a RadioButton from car_type_list_item, so the cast holds.
        RadioButton radioButton = (RadioButton)convertView;
        if(convertView == null){
            radioButton = (RadioButton) inflater.inflate(R.layout.car_type_list_item, parent, false);
        }

        CarType carType = getCarType(position);
        radioButton.setText(carType.getName());
        // The button's view id is replaced with its car type's id. A reused button gets the id of
        // the type now at that position.
        radioButton.setId(carType.getCarTypeId());

        return radioButton;
    }

    public void setCarTypes(List<CarType> carTypes) {
        // Stored as given. getCount calls size() on it, so a null list would fail there.
        this.carTypes = carTypes;
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return carTypes.size();
    }

    @Override public Object getItem(int position) {
        return getCarType(position);
    }

    public CarType getCarType(int position) {
        return carTypes.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }
}
