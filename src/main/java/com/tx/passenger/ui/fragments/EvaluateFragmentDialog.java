/*
 * Dialog that asks the passenger to rate the ride with stars and an optional comment. build
 * inflates the layout, and ButterKnife fills the two widget fields. The Done button's listener
 * reads those widgets into an Evaluation and hands it to the host activity.
 */
package com.tx.passenger.ui.fragments;

import com.tx.passenger.data.Evaluation;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.ButterKnife;

import com.taxi.passenger.vip.baku.R;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

public class EvaluateFragmentDialog extends SimpleDialogFragment {
    
    public static final String TAG = EvaluateFragmentDialog.class.getSimpleName();

	RatingBar ratingBar;
    
	EditText commentEditText;
    
	private View createView() {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.evaluate_dialog, null);
		// The Done listener reads ratingBar and commentEditText, so they must be bound here before
		// the button can be pressed.
		ButterKnife.inject(this, view);
		
		return view;
	}
    
    @Override
	public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
		builder.setTitle(R.string.thanks_for_the_ride);
		builder.setView(createView());
		builder.setPositiveButton(R.string.button_done_text, new DoneClickListener(this));
		return builder;
	}

    public interface EvaluateListener {
        void onEvaluated(Evaluation evaluation);
    }

	/**
	 * Holds the dialog so it can read the widgets and dismiss it once the button is tapped.
	 */
	static class DoneClickListener implements View.OnClickListener {
		final EvaluateFragmentDialog dialog;

		DoneClickListener(EvaluateFragmentDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View view) {
			// If the activity does not implement EvaluateListener, the rating is dropped, but the
			// dialog is still dismissed.
			if (dialog.getActivity() instanceof EvaluateFragmentDialog.EvaluateListener) {
				// The comment may be an empty string when nothing was typed.
				Evaluation evaluation = new Evaluation(this.dialog.ratingBar.getRating(), this.dialog.commentEditText.getText().toString());
				((EvaluateFragmentDialog.EvaluateListener)dialog.getActivity()).onEvaluated(evaluation);
			}

			this.dialog.dismiss();
		}
	}
}
