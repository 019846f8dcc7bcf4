/*
 * Base screen that hands subclasses the app's REST service, cast from the custom service that
 * RestClient holds for AppService.
 */
package com.selravik.beauty.grid.frame.collage.ui.activity;

import android.support.v7.app.AppCompatActivity;

import com.selravik.beauty.grid.frame.collage.AppService;
import com.bazooka.networklibs.core.network.RestClient;

public class BaseActivity extends AppCompatActivity {

    public AppService getAppService() {
        return (AppService) RestClient.getInstance(AppService.class).getCustomService();
    }
}
