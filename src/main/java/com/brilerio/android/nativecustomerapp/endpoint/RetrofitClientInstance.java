package com.brilerio.android.nativecustomerapp.endpoint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientInstance {
    private static Retrofit retrofit;
    /**
     * Directory server that finds a mobile's client servers. The system property
     * customerapp.directory.url points it elsewhere (the stub server in tests); unset, it is the
     * vendor's host.
     */
    public static final String BASE_URL = System.getProperty("customerapp.directory.url", "https://4.vendor-host.example");
    public static Gson gson = new GsonBuilder()
            .setLenient()
            .create();

    /**
     * Always builds a fresh instance for the given URL and stores it, so a later no-argument call
     * returns this one instead of BASE_URL.
     */
    public static Retrofit getRetrofitInstance(String base_url) {
        retrofit = new Retrofit.Builder()
                .baseUrl(base_url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit;
    }

    /**
     * Builds with BASE_URL only when nothing is stored yet.
     */
    public static Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }
}
