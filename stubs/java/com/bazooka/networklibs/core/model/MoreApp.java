/* Stand-in for the maker's network library com.bazooka.networklibs (not served): one of the maker's other apps. */
package com.bazooka.networklibs.core.model;

import com.google.gson.annotations.SerializedName;

public class MoreApp {
    private String name;
    private String urlImage;
    @SerializedName("package")
    private String packageName;

    public String getName() {
        return name;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getPackage() {
        return packageName;
    }
}
