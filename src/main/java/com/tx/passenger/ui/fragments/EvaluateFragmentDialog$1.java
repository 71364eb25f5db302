package com.tx.passenger.ui.fragments;

import android.view.View;

import com.tx.passenger.data.Evaluation;

class EvaluateFragmentDialog$1 implements View.OnClickListener {
			final EvaluateFragmentDialog dialog;

			EvaluateFragmentDialog$1(EvaluateFragmentDialog dialog) {
				this.dialog = dialog;
			}

			@Override
			public void onClick(View view) {
				// The rating and text are read only when the host activity can receive them. The
				// dialog is dismissed either way.
				if (dialog.getActivity() instanceof EvaluateFragmentDialog.EvaluateListener) {
					Evaluation evaluation = new Evaluation(this.dialog.ratingBar.getRating(), this.dialog.commentEditText.getText().toString());
					((EvaluateFragmentDialog.EvaluateListener)dialog.getActivity()).onEvaluated(evaluation);
				}

				this.dialog.dismiss();
			}
		}
