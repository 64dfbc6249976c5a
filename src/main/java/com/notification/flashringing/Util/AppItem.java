/*
 * Mutable row model for one installed app: display name, package name, icon and an on/off flag.
 * AsyntaskLoadData fills the flag from SharedprefManager.getAppNoti, and AppListAdapter flips it.
 * Until a setter is called, the fields hold null and false.
 */
package com.notification.flashringing.Util;

import android.graphics.drawable.Drawable;

public class AppItem {
    private String AppName;
    private String PackageName;
    private Drawable AppIcon;
    private boolean isActive;

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        this.AppName = appName;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        this.PackageName = packageName;
    }

    public Drawable getAppIcon() {
        return AppIcon;
    }

    public void setAppIcon(Drawable icon) {
        this.AppIcon = icon;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }
}
