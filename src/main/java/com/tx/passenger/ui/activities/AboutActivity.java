/*
 * Shows the About screen. onCreate inflates the layout, binds the views, injects the Api and then
 * requests the about text. The text is rendered as HTML into the text view. The progress bar is
 * visible while loading and hidden on success or on error. Views must be bound before loadContent,
 * because it touches progressBar immediately.
 */
package com.tx.passenger.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.App;
import com.tx.passenger.api.Api;
import com.tx.passenger.data.About;
import com.tx.passenger.rx.actions.OnErrorAction;

import javax.inject.Inject;

import rx.android.observables.AndroidObservable;
import rx.functions.Action1;

public class AboutActivity extends ActionBarActivity {

    private static final String TAG = AboutActivity.class.getSimpleName();

    TextView contentTextView;
    ProgressBar progressBar;

    @Inject
    Api api;

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.inject(this);
        App.get(this).inject(this);
        loadContent();
    }

    private void loadContent() {
        progressBar.setVisibility(View.VISIBLE);
        // bindActivity delivers results on the main thread, so both actions below can change views
        // directly.
        AndroidObservable.bindActivity(this, api.getAbout())
                .subscribe(new ShowAboutAction(this), new AboutErrorAction(this, this, "about", TAG));
    }

    static class ShowAboutAction
            implements Action1<About>
    {
        final AboutActivity activity;

        ShowAboutAction(AboutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void call(About about) {
            showContent(about);
        }

        public void showContent(About about) {
            activity.progressBar.setVisibility(View.GONE);
            // The about payload is rendered as HTML markup, not shown as plain text.
            activity.contentTextView.setText(Html.fromHtml(about.get()));
        }

    }

    static class AboutErrorAction
            extends OnErrorAction
    {
        final AboutActivity activity;

        AboutErrorAction(AboutActivity activity, Context context, String message, String tag) {
            super(context, message, tag);
            this.activity = activity;
        }

        /**
         * The shared logging and alert handling runs first, then the spinner is hidden. This
         * covers every error, including those the base class only logs.
         */
        @Override
        public void handleError(Throwable throwable) {
            super.handleError(throwable);
            activity.progressBar.setVisibility(View.GONE);
        }

    }
}
