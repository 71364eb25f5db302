package com.tx.passenger.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tx.passenger.ui.views.ArchiveAddressesView;

/**
 * Holds the views of one archive row so recycled rows skip the lookups.
 */
class ArchiveAdapter$ViewHolder {
    TextView pickupTimeTextView;
    TextView priceTextView;
    TextView stateTextView;
    ArchiveAddressesView archiveAddressesView;

    ArchiveAdapter$ViewHolder(View view){
        ButterKnife.inject(this, view);
    }
}
