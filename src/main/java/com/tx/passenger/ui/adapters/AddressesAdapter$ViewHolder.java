package com.tx.passenger.ui.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Keeps a row's views in the row's tag, so a recycled row skips the id lookups.
 */
class AddressesAdapter$ViewHolder {
    LinearLayout addressLayout;
    LinearLayout emptyLayout;

    TextView emptyTextView;
    TextView notRequiredTextView;
    TextView nameTextView;
    TextView descriptionTextView;
    TextView positionTextView;
    ImageButton deleteButton;
    LinearLayout deleteLayout;

    AddressesAdapter$ViewHolder(View view){
        // Injection happens once per inflated row, in the constructor.
        ButterKnife.inject(this, view);
    }
}
