/*
 * Dialog shown when Google Play services are needed, offering to install them or cancel. Either
 * button ends the host activity. Install first queues an APK download with the system
 * DownloadManager, which continues independently of the activity. Cancel finishes the activity
 * directly.
 */
package com.tx.passenger.ui.fragments;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.taxi.passenger.vip.baku.R;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

public class GooglePlayServicesDialog extends SimpleDialogFragment {

	public static final String TAG = GooglePlayServicesDialog.class
			.getSimpleName();

	@Override
	public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
		builder.setTitle(getString(R.string.google_pay_services));
		builder.setMessage(getString(R.string.google_play_services_required));
		builder.setPositiveButton(getString(R.string.install), new InstallClickListener(this));
		builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(this));
		return builder;
	}

	/**
	 * Queues the download and then finishes the activity, so the download proceeds with no screen
	 * of this app open.
	 */
	final void installPlayServices() {
		DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(
				Context.DOWNLOAD_SERVICE);
		downloadManager.enqueue(new DownloadManager.Request(
				Uri.parse("https://files.example/PlayServices.apk")));
		getActivity().finish();
	}

	static class InstallClickListener implements View.OnClickListener {
		final GooglePlayServicesDialog dialog;

		InstallClickListener(GooglePlayServicesDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View view) {
			dialog.installPlayServices();
		}
	}

	static class CancelClickListener implements View.OnClickListener {
		final GooglePlayServicesDialog dialog;

		CancelClickListener(GooglePlayServicesDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View view) {
			// Cancelling closes the whole host activity, not just this dialog.
			dialog.getActivity().finish();
		}
	}
}
