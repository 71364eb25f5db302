package com.tx.passenger.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taxi.passenger.vip.baku.R;
import com.tx.passenger.App;
import com.tx.passenger.api.Api;

import javax.inject.Inject;

import rx.android.observables.AndroidObservable;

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
        // Injection is called twice; the second call re-binds the same views.
        ButterKnife.inject(this);
        // Dependency injection must come before loadContent, which uses api.
        App.get(this).inject(this);
        loadContent();
    }

    private void loadContent() {
        progressBar.setVisibility(View.VISIBLE);
        // bindActivity ties delivery to the activity's lifecycle. The error action also hides the
        // progress bar.
        AndroidObservable.bindActivity(this, api.getAbout())
                .subscribe(new AboutActivity$1(this), new AboutActivity$2(this, this, "about", TAG));
    }

}
