/*
 * Sets up process-wide helpers before any screen runs: T and SharePrefUtils get the application
 * context, NetworkConfig gets the server endpoint and dev flag, and the file-provider authority in
 * AppConst is filled in.
 */
package com.selravik.beauty.grid.frame.collage;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.bazooka.networklibs.NetworkConfig;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;

public class GlobalApplication extends Application {
  public static final boolean DEV_MODE = BuildConfig.DEV_MODE;

  @Override public void onCreate() {
    super.onCreate();

    T.init(getApplicationContext());
    SharePrefUtils.init(getApplicationContext());
    NetworkConfig.init(BuildConfig.SERVER_ENDPOINT, DEV_MODE);

    AppUtils.getDefaultTracker(this);
    AppConst.CAPTURE_IMAGE_FILE_PROVIDER = getPackageName() + ".fileprovider";
    L.setDEBUG(DEV_MODE);
  }

  @Override protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // This has to run here, before onCreate, so classes in secondary dex files can load.
    MultiDex.install(this);
  }
}
