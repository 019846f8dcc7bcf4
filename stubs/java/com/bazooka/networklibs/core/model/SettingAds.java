/* Stand-in for the maker's network library com.bazooka.networklibs (not served): ad settings answered by the server. */
package com.bazooka.networklibs.core.model;

public class SettingAds {
    private ControlAds controlAds;

    public ControlAds getControlAds() {
        return controlAds;
    }
}
