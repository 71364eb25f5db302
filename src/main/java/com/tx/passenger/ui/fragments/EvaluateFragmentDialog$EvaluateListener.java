package com.tx.passenger.ui.fragments;

import com.tx.passenger.data.Evaluation;

/**
 * Implemented by the host activity to receive the rating and comment.
 */
public abstract interface EvaluateFragmentDialog$EvaluateListener {
	void onEvaluated(Evaluation evaluation);
}
