package com.tx.passenger;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tx.passenger.api.Api;
import com.tx.passenger.data.Order;
import com.tx.passenger.data.Preferences;
import com.tx.passenger.data.db.CarType;
import com.tx.passenger.data.db.Extra;
import com.tx.passenger.data.json.serializers.CarTypeDeserializer;
import com.tx.passenger.data.json.serializers.DateDeserializer;
import com.tx.passenger.data.json.serializers.DateSerializer;
import com.tx.passenger.data.json.serializers.ExtraDeserializer;
import com.tx.passenger.data.json.serializers.OrderDeserializer;
import com.tx.passenger.data.json.serializers.OrderSerializer;
import com.tx.passenger.data.json.serializers.StateDeserializer;
import com.tx.passenger.location.LocationModule;

import dagger.Module;
import dagger.Provides;

import java.util.Date;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * The application's object graph: the Application, Preferences and the API, with the location
 * bindings of LocationModule.
 */
@Module(includes = LocationModule.class, library = true)
public class AppModule {

    private final App app;

    public AppModule(App app) {
        this.app = app;
    }

    @Provides
    Application provideApplication() {
        return app;
    }

    @Provides
    @Singleton
    Preferences providePreferences(Application application) {
        return new Preferences(application);
    }

    @Provides
    @Singleton
    Api provideApi(final Preferences preferences) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(CarType.class, new CarTypeDeserializer())
                .registerTypeAdapter(Extra.class, new ExtraDeserializer())
                .registerTypeAdapter(Order.class, new OrderDeserializer(preferences))
                .registerTypeAdapter(Order.class, new OrderSerializer(preferences))
                .registerTypeAdapter(Order.State.class, new StateDeserializer())
                .registerTypeAdapter(Date.class, new DateDeserializer(preferences))
                .registerTypeAdapter(Date.class, new DateSerializer(preferences))
                .create();
        return new RestAdapter.Builder()
                .setEndpoint(preferences.getApiUrl())
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("X-Api-Key", preferences.getApiKey());
                        request.addHeader("X-Company-Id", String.valueOf(preferences.getCompanyId()));
                        if (preferences.getClientUuid() != null) {
                            request.addHeader("X-Client-Uuid", preferences.getClientUuid());
                        }
                    }
                })
                .build()
                .create(Api.class);
    }
}
