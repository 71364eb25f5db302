package com.tx.passenger.ui.fragments;

import android.view.View;

/**
 * Starts the download and closes the activity.
 */
class GooglePlayServicesDialog$1 implements View.OnClickListener {
			final GooglePlayServicesDialog dialog;

			GooglePlayServicesDialog$1(GooglePlayServicesDialog dialog) {
				this.dialog = dialog;
			}

			@Override
			public void onClick(View view) {
				dialog.installPlayServices();
			}
		}
