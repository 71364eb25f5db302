/*
 * Binds AddressMapFragment's done button, address field, comment field and MapView from the
 * inflated layout. Clicks on the button go to done and clicks on the address field go to
 * addressEdit; reset nulls the four view fields.
 */
package com.tx.passenger.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.maps.MapView;
import com.taxi.passenger.vip.baku.R;

public class AddressMapFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddressMapFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_map_button_done, "field 'submitButton' and method 'done'");
    target.submitButton = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.done();
      }
    });
    view = finder.findRequiredView(source, R.id.address_map_editText_address, "field 'addressEditText' and method 'addressEdit'");
    // A click here calls addressEdit, which hands the current address to the hosting activity.
    target.addressEditText = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.addressEdit();
      }
    });
    target.commentEditText = (EditText) finder.findRequiredView(source, R.id.address_map_editText_comment, "field 'commentEditText'");
    target.mapView = (MapView) finder.findRequiredView(source, R.id.map, "field 'mapView'");
  }

  /**
   * Called from onDestroyView, so the fragment drops its view references once the view is gone.
   */
  public static void reset(AddressMapFragment target) {
    target.submitButton = null;
    target.addressEditText = null;
    target.commentEditText = null;
    target.mapView = null;
  }
}
