/* Stand-in for the maker's network library com.bazooka.networklibs (not served): a Retrofit callback split into success and failure (failed call or non-2xx status). */
package com.bazooka.networklibs.core.network;

import com.bazooka.networklibs.NetworkConfig;

import mylibsutil.util.L;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public abstract class NetworkCallback<T> implements Callback<T> {
    public abstract void onSuccess(T response);

    public abstract void onFailed(NetworkError error);

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        if (response.isSuccess() && response.body() != null) {
            onSuccess(response.body());
        } else {
            fail(new NetworkError("HTTP " + response.code() + " " + response.message()));
        }
    }

    @Override
    public void onFailure(Throwable t) {
        fail(new NetworkError(String.valueOf(t.getMessage())));
    }

    private void fail(NetworkError error) {
        if (NetworkConfig.isDebug()) L.e("NetworkCallback", error.getMessage());
        onFailed(error);
    }
}
