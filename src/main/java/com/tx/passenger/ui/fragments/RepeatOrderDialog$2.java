package com.tx.passenger.ui.fragments;

import android.view.View;

/**
 * No button: dismisses the dialog without starting anything.
 */
class RepeatOrderDialog$2 implements android.view.View.OnClickListener {
    final RepeatOrderDialog dialog;

    RepeatOrderDialog$2 ( RepeatOrderDialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( View view ) {
        this.dialog.dismiss();
    }
}
