/* Stand-in for the maker's network library com.bazooka.networklibs (not served): Retrofit + Gson services on NetworkConfig's endpoint. */
package com.bazooka.networklibs.core.network;

import com.bazooka.networklibs.NetworkConfig;
import com.bazooka.networklibs.core.ApiService;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class RestClient {
    private static RestClient instance;
    private static Retrofit retrofit;
    private final Object service;

    private RestClient(Class<?> serviceClass) {
        service = retrofit().create(serviceClass);
    }

    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(NetworkConfig.getEndpoint())
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit;
    }

    public static synchronized RestClient getInstance() {
        if (instance == null) instance = new RestClient(ApiService.class);
        return instance;
    }

    /** A client for the app's own Retrofit interface, read back with getCustomService(). */
    public static RestClient getInstance(Class<?> serviceClass) {
        return new RestClient(serviceClass);
    }

    public ApiService getService() {
        return (ApiService) service;
    }

    public Object getCustomService() {
        return service;
    }
}
