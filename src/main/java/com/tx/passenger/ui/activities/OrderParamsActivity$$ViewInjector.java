/*
 * Binds the views of OrderParamsActivity's layout to its fields and wires up its done button, in
 * the ButterKnife view-injector style. inject looks up each required view by id in source and
 * casts it into the matching field, then routes clicks on the done button through
 * DoneClickListener to the activity's done method. reset sets those fields back to null.
 */
package com.tx.passenger.ui.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.ui.views.CarTypesView;
import com.tx.passenger.ui.views.ExtrasView;

public class OrderParamsActivity$$ViewInjector {
  public static void inject(Finder finder, final com.tx.passenger.ui.activities.OrderParamsActivity target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout, and uses the quoted field name in
    // that error, so an id renamed in the layout must be renamed here too.
    view = finder.findRequiredView(source, R.id.order_params_carTypesView, "field 'carTypesView'");
    target.carTypesView = (CarTypesView) view;
    view = finder.findRequiredView(source, R.id.order_params_extrasView, "field 'extrasView'");
    target.extrasView = (ExtrasView) view;
    view = finder.findRequiredView(source, R.id.order_params_layout_extras, "field 'extrasLayout'");
    target.extrasLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.params_button_done, "method 'done'");
    view.setOnClickListener(new DoneClickListener(target));
  }

  /**
   * Only the three fields are cleared; the click listener stays on the done button.
   */
  public static void reset(com.tx.passenger.ui.activities.OrderParamsActivity target) {
    target.carTypesView = null;
    target.extrasView = null;
    target.extrasLayout = null;
  }

    /**
     * Keeps the activity so that a click can call its package-private done method.
     */
    static final class DoneClickListener implements View.OnClickListener {
        final OrderParamsActivity activity;

        DoneClickListener(OrderParamsActivity activity){
            this.activity = activity;
        }

        @Override
        public void onClick(View view)
        {
            activity.done();
        }
    }
}
