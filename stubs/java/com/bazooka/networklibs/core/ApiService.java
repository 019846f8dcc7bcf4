/* Stand-in for the maker's network library com.bazooka.networklibs (not served): the library's own server calls (ad settings, app info, more apps). */
package com.bazooka.networklibs.core;

import com.bazooka.networklibs.core.model.AppInfo;
import com.bazooka.networklibs.core.model.MoreApp;
import com.bazooka.networklibs.core.model.SettingAds;
import com.bazooka.networklibs.core.network.NetResponse;

import java.util.List;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface ApiService {
    @GET("APP_DG/APP/SettingAds.php")
    Call<NetResponse<SettingAds>> getSettingAds(@Query("package") String packageName);

    @GET("APP_DG/APP/AppInfo.php")
    Call<NetResponse<AppInfo>> getAppInfo(@Query("package") String packageName);

    @GET("APP_DG/APP/MoreApps.php")
    Call<NetResponse<List<MoreApp>>> getMoreApps(@Query("package") String packageName);
}
