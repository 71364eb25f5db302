package com.tx.passenger;

import android.app.Application;
import android.content.Context;

import com.activeandroid.ActiveAndroid;

import dagger.ObjectGraph;

public class App extends Application {

    private ObjectGraph objectGraph;

    public static App get(Context context) {
        return (App) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
        objectGraph = ObjectGraph.create(new AppModule(this));
    }

    public void inject(Object object) {
        objectGraph.inject(object);
    }
}
