/*
 * Static factories that return preconfigured builders from the dialogs library, so callers only
 * need to show them. The two list dialogs share the call title but carry different request codes,
 * so a result handler can tell them apart.
 */
package com.tx.passenger.ui.fragments;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.taxi.passenger.vip.baku.R;

import eu.inmite.android.lib.dialogs.ListDialogFragment;
import eu.inmite.android.lib.dialogs.ProgressDialogFragment;

public class Dialog {

	/**
	 * The caller supplies the entries, and a selection reports request code 10.
	 */
	static public ListDialogFragment.SimpleListDialogBuilder buildCustomListDialog(
			String[] list, FragmentManager fm, Context ctx) {
		return ListDialogFragment.createBuilder(ctx, fm)
				.setTitle(R.string.action_call).setItems(list).setRequestCode(10)
				.setCancelButtonText(android.R.string.cancel);
	}

	/**
	 * Item index 0 is the operator and index 1 is the driver, and selections report request code
	 * 20.
	 */
	static public ListDialogFragment.SimpleListDialogBuilder buildCallOptionsDialog(
			FragmentManager supportFragmentManager, Context ctx) {
		return ListDialogFragment
				.createBuilder(ctx, supportFragmentManager)
				.setTitle(R.string.action_call)
				.setItems(new String[] {
						ctx.getString(R.string.operator),
						ctx.getString(R.string.driver) }).setRequestCode(20)
				.setCancelButtonText(android.R.string.cancel);
	}

	/**
	 * A please-wait progress dialog that can't be cancelled.
	 */
	public static ProgressDialogFragment.ProgressDialogBuilder buildProgressDialog(
			FragmentManager supportFragmentManager, Context ctx) {
		return ProgressDialogFragment.createBuilder(ctx,
				supportFragmentManager).setMessage(R.string.please_wait).setCancelable(false);
	}

}
