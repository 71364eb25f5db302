package com.tx.passenger.ui.fragments;

import android.view.View;

/**
 * Cancel closes the whole activity, not just the dialog.
 */
class GooglePlayServicesDialog$2 implements View.OnClickListener {
			final GooglePlayServicesDialog dialog;

			GooglePlayServicesDialog$2(GooglePlayServicesDialog dialog) {
				this.dialog = dialog;
			}

			@Override
			public void onClick(View view) {
				dialog.getActivity().finish();
			}
		}
