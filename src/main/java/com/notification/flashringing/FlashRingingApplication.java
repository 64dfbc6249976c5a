/*
 * Starts Fabric with Crashlytics crash reporting once, when the application process is created.
 */
package com.notification.flashringing;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class FlashRingingApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
    }
}
