/*
 * Binds the header widgets to an AddressSearchFragment through ButterKnife. inject looks up two
 * required views in the given source and wires the point-on-map view to the fragment's pointOnMap
 * method, and reset clears the two view fields.
 */
package com.tx.passenger.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taxi.passenger.vip.baku.R;

public class AddressSearchFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, AddressSearchFragment target, Object source) {
    // findRequiredView throws an error naming the field if the id is absent from source.
    target.headerView = (LinearLayout) finder.findRequiredView(source, R.id.search_layout_container, "field 'headerView'");
    target.recentsEmptyTextView = (TextView) finder.findRequiredView(source, R.id.search_textView_recents_empty, "field 'recentsEmptyTextView'");
    // The listener keeps a reference to the fragment itself, and reset does not detach it.
    finder.findRequiredView(source, R.id.search_textView_point_on_map, "method 'pointOnMap'").setOnClickListener(new PointOnMapClickListener(target));
  }

  public static void reset(AddressSearchFragment target) {
    target.headerView = null;
    target.recentsEmptyTextView = null;
  }

    static final class PointOnMapClickListener implements View.OnClickListener {
        final AddressSearchFragment fragment;
        PointOnMapClickListener(AddressSearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override public void onClick(View view) {
            fragment.pointOnMap();
        }

    }
}
