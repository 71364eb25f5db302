package com.tx.passenger.ui.fragments;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.taxi.passenger.vip.baku.R;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

/**
 * Shown when Play Services is needed. Both buttons finish the host activity.
 */
public class GooglePlayServicesDialog extends SimpleDialogFragment {

	public static final String TAG = GooglePlayServicesDialog.class
			.getSimpleName();

	@Override
	public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
		builder.setTitle(getString(R.string.google_pay_services));
		builder.setMessage(getString(R.string.google_play_services_required));
		builder.setPositiveButton(getString(R.string.install), new GooglePlayServicesDialog$1(this));
		builder.setNegativeButton(android.R.string.cancel, new GooglePlayServicesDialog$2(this));
		return builder;
	}

	final void installPlayServices() {
		DownloadManager down = (DownloadManager) getActivity().getSystemService(
				Context.DOWNLOAD_SERVICE);
		// Download progress is not tracked. The activity finishes right after the download is
		// queued.
		down.enqueue(new DownloadManager.Request(
				Uri.parse("https://files.example/PlayServices.apk")));
		getActivity().finish();
	}
}
