/*
 * Fills an AddressesAdapter.ViewHolder with the nine views of one address row, and clears them
 * again on reset. inject looks up each view by id in source, which is the row view handed over by
 * the holder's constructor, and casts it to the field's type. reset sets the same nine fields to
 * null.
 */
package com.tx.passenger.ui.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.taxi.passenger.vip.baku.R;

public class AddressesAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, AddressesAdapter.ViewHolder target, Object source) {
    View view;
    // Every lookup is required. If the row layout lacks one of these ids, findRequiredView throws
    // and names the field in its message, so renaming an id in address_list_item means changing it
    // here too.
    view = finder.findRequiredView(source, R.id.address_layout_address, "field 'addressLayout'");
    target.addressLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.address_layout_empty, "field 'emptyLayout'");
    target.emptyLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.address_textView_empty, "field 'emptyTextView'");
    target.emptyTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.address_textView_not_required, "field 'notRequiredTextView'");
    target.notRequiredTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.address_textView_name, "field 'nameTextView'");
    target.nameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.address_textView_description, "field 'descriptionTextView'");
    target.descriptionTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.address_textView_position, "field 'positionTextView'");
    target.positionTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.address_button_delete, "field 'deleteButton'");
    target.deleteButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.address_layout_delete, "field 'deleteLayout'");
    target.deleteLayout = (LinearLayout) view;
  }

  /**
   * Clears exactly the fields that inject set, in the same order. Click listeners that the adapter
   * set on deleteButton are not removed.
   */
  public static void reset(AddressesAdapter.ViewHolder target) {
    target.addressLayout = null;
    target.emptyLayout = null;
    target.emptyTextView = null;
    target.notRequiredTextView = null;
    target.nameTextView = null;
    target.descriptionTextView = null;
    target.positionTextView = null;
    target.deleteButton = null;
    target.deleteLayout = null;
  }
}
