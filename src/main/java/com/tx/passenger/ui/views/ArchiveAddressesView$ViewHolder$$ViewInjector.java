/*
 * Binds the three text views of an archive address row by resource id into a ViewHolder's fields,
 * and clears those fields again. ArchiveAddressesView.ViewHolder starts the binding through
 * ButterKnife.inject in its constructor.
 */
package com.tx.passenger.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.taxi.passenger.vip.baku.R;

/**
 * Binds and resets the @InjectView annotated members of ArchiveAddressesView.ViewHolder.
 */
public class ArchiveAddressesView$ViewHolder$$ViewInjector {

	public static void inject(Finder finder, final ArchiveAddressesView.ViewHolder target, Object source) {
		View view;
		// The quoted field name is what findRequiredView reports if this id is missing from the
		// row.
		view = finder.findRequiredView(source, R.id.address_textView_name, "field 'nameTextView'");
		target.nameTextView = (TextView) view;
		view = finder.findRequiredView(source, R.id.address_textView_description, "field 'descriptionTextView'");
		target.descriptionTextView = (TextView) view;
		view = finder.findRequiredView(source, R.id.address_textView_position, "field 'positionTextView'");
		target.positionTextView = (TextView) view;
	}

	public static void reset(ArchiveAddressesView.ViewHolder target) {
		target.nameTextView = null;
		target.descriptionTextView = null;
		target.positionTextView = null;
	}

}
