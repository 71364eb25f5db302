package com.tx.passenger.ui.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tx.passenger.data.Address;

/**
 * Holds one row's views, bound by ButterKnife from the inflated item layout.
 */
class SearchAdapter$ViewHolder {

    TextView nameTextView;
    TextView descriptionTextView;
    ImageButton suggestButton;
    ImageView iconImageView;

    SearchAdapter.OnSuggestListener suggestListener;

    SearchAdapter$ViewHolder(View view, SearchAdapter.OnSuggestListener suggestListener) {
        this.suggestListener = suggestListener;
        ButterKnife.inject(this, view);
    }

    /**
     * Called through the generated injector's click listener, not directly; the tag must be the
     * Address set in getView.
     */
    @SuppressWarnings("unused")
    void suggestClick(View view) {
        suggestListener.onSuggest((Address) view.getTag());
    }

}
