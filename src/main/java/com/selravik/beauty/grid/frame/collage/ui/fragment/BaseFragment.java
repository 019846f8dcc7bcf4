/*
 * Base class for the app's fragments: it gives each subclass the two REST services held by the
 * RestClient singleton and the device language code, and clears the root view's contents when the
 * fragment's view is destroyed.
 */
package com.selravik.beauty.grid.frame.collage.ui.fragment;

import android.support.v4.app.Fragment;

import com.selravik.beauty.grid.frame.collage.AppService;
import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.network.RestClient;

import java.util.Locale;

import mylibsutil.util.ViewUtils;

public class BaseFragment extends Fragment {
    public ApiService getWebService(){
        return RestClient.getInstance().getService();
    }

    public AppService getAppService() {
        return (AppService) RestClient.getInstance(AppService.class).getCustomService();
    }

    public String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public void onDestroyView() {
        ViewUtils.clearRootView(getView());
        super.onDestroyView();
    }
}
