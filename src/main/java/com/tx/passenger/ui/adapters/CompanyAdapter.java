/*
 * Spinner adapter over the array of companies given to the constructor. getView draws the closed
 * spinner with simple_spinner_item, and getDropDownView draws each entry of the open list with
 * simple_spinner_dropdown_item; both show the company's name. The adapter never replaces the
 * array, and the count is its length.
 */
package com.tx.passenger.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tx.passenger.data.Company;

public class CompanyAdapter extends ArrayAdapter {
    private final LayoutInflater inflater;
    private final Company[] companies;

    public CompanyAdapter(Context context, Company[] companies) {
        // Passes resource 0 and no items to ArrayAdapter, since every row and count comes from the
        // overridden methods reading companies.
        super(context, 0);

        inflater = LayoutInflater.from(context);

        this.companies = companies;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView)convertView;
        if(convertView == null){
            textView = (TextView)inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        textView.setText(getCompany(position).getName());

        return textView;
    }

    /**
     * Same binding as getView, but with the drop-down layout for the open list.
     */
    @Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView)convertView;
        if(convertView == null){
            textView = (TextView)inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        textView.setText(getCompany(position).getName());

        return textView;
    }

    @Override public int getCount() {
        return companies.length;
    }

    @Override public Object getItem(int position) {
        return getCompany(position);
    }

    public Company getCompany(int position) {
        return companies[position];
    }

    @Override public long getItemId(int position) {
        return position;
    }
}
