/*
 * Binds the four views of an archive row into an ArchiveAdapter.ViewHolder, and clears them on
 * reset. Each view is looked up by id in the row passed as source and cast to its field's type. A
 * missing id makes findRequiredView throw with the field name in its message.
 */
package com.tx.passenger.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.ui.views.ArchiveAddressesView;

public class ArchiveAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, ArchiveAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.archive_textView_pickup_time, "field 'pickupTimeTextView'");
    target.pickupTimeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.archive_textView_price, "field 'priceTextView'");
    target.priceTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.archive_textView_state, "field 'stateTextView'");
    target.stateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.archive_archiveAddressesView, "field 'archiveAddressesView'");
    target.archiveAddressesView = (ArchiveAddressesView) view;
  }

  /**
   * Sets back to null the same four fields that inject filled.
   */
  public static void reset(ArchiveAdapter.ViewHolder target) {
    target.pickupTimeTextView = null;
    target.priceTextView = null;
    target.stateTextView = null;
    target.archiveAddressesView = null;
  }
}
