/*
 * Shows a dialog with a single text field, prefilled from the comment passed to newInstance, and
 * hands the entered text to the hosting activity when the user presses the done button or the
 * keyboard's done action. createView inflates the layout and lets ButterKnife bind the field
 * before it is filled, so the field is only usable after build has run. Both triggers go through
 * submitComment, which reports only if the activity implements OnCommentListener and always
 * dismisses the dialog.
 */
package com.tx.passenger.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.utils.Strings;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

public class CommentDialogFragment extends SimpleDialogFragment {

    public static final String TAG = CommentDialogFragment.class.getSimpleName();
    private static final String ARG_COMMENT = "arg_comment";

    /**
     * Left non-private so the generated view injector can assign it.
     */
    EditText commentEditText;

    public static CommentDialogFragment newInstance(String comment) {
        CommentDialogFragment dialog = new CommentDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COMMENT, comment);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Builder build(Builder builder) {
        builder.setTitle(R.string.comment);
        builder.setView(createView());
        builder.setPositiveButton(R.string.button_done_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });
        return builder;
    }

    final void submitComment() {
        if (getActivity() instanceof OnCommentListener) {
            ((OnCommentListener) getActivity()).onCommentSubmitted(commentEditText.getText().toString());
        }
        dismiss();
    }

    private View createView() {
        LayoutInflater inflater =
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent root, since the builder places the view itself.
        View view = inflater.inflate(R.layout.comment_dialog, null);
        ButterKnife.inject(this, view);
        // A null comment argument shows as empty text.
        commentEditText.setText(Strings.orDefault(getArguments().getString(ARG_COMMENT), ""));
        commentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitComment();
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still follows.
                return false;
            }
        });
        return view;
    }

    /**
     * Implemented by the hosting activity to receive the entered comment.
     */
    public static interface OnCommentListener {
        public void onCommentSubmitted(String comment);
    }
}
