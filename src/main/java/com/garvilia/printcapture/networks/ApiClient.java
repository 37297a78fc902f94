/*
 * Builds one Retrofit instance on first use, with AppConstant.BASE_URL as its base url, Gson for
 * bodies and RxJava2 call adapters. synchronized keeps concurrent first calls from building two
 * instances.
 */
package com.garvilia.printcapture.networks;

import com.garvilia.printcapture.utils.AppConstant;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConstant.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
