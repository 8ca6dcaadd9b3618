// Stand-in for the app's base library com.cm.base (not served): Retrofit on OkHttp at the base URL that the application sets.
package com.cm.base.http;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RxHttpUtils {
    private static Context sContext;
    private static Retrofit sRetrofit;
    private static final Map<Class<?>, Object> sApis = new HashMap<>();

    public static void init(Context context, String baseUrl) {
        sContext = context.getApplicationContext();
        sRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                // Scalars first, so that Observable<String> gets the raw body.
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        sApis.clear();
    }

    public static Context getContext() {
        return sContext;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <K> K createApi(Class<K> cls) {
        Object api = sApis.get(cls);
        if (api == null) {
            api = sRetrofit.create(cls);
            sApis.put(cls, api);
        }
        return (K) api;
    }
}
