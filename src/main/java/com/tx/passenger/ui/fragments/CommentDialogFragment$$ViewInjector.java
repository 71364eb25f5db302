/*
 * Binds the comment_editText view of the inflated layout to the fragment's commentEditText field,
 * failing if that view is absent; reset sets the field back to null.
 */
package com.tx.passenger.ui.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.taxi.passenger.vip.baku.R;

public class CommentDialogFragment$$ViewInjector {
    public static void inject(Finder finder, final CommentDialogFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.comment_editText, "field 'commentEditText'");
        target.commentEditText = (EditText) view;
    }

    public static void reset(CommentDialogFragment target) {
        target.commentEditText = null;
    }
}
