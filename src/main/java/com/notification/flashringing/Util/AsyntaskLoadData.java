/*
 * Builds the list of installed apps that are not system apps, on an AsyncTask background thread.
 * Each app becomes an AppItem with its icon, label, package name and the on/off flag stored by
 * SharedprefManager. onPostExecute then passes the finished list to the CallbackActivityLoadAllApp
 * given to the constructor, on the main thread, so the callback can update views. The caller
 * creates the task with a context and a callback and then calls execute.
 */
package com.notification.flashringing.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public class AsyntaskLoadData extends AsyncTask<Void, Void, List<AppItem>> {

    private CallbackActivityLoadAllApp mCallbackActivityLoadAllApp;
    private Context mContext;

    public AsyntaskLoadData(Context context, CallbackActivityLoadAllApp callbackActivityLoadAllApp) {
        this.mContext = context;
        this.mCallbackActivityLoadAllApp = callbackActivityLoadAllApp;
    }

    @Override
    protected List<AppItem> doInBackground(Void... params) {
        SharedprefManager sharedprefManager = new SharedprefManager(mContext);
        List<AppItem> apps = new ArrayList<AppItem>();
        PackageManager pm = mContext.getPackageManager();

        // Flags 0 requests the basic ApplicationInfo for every installed package.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (int i = 0; i < packages.size(); i++) {
            ApplicationInfo p = packages.get(i);
            // Skips every package that has the FLAG_SYSTEM bit set.
            if ((p.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                AppItem appItem = new AppItem();
                appItem.setAppIcon(pm.getApplicationIcon(p));
                appItem.setAppName(pm.getApplicationLabel(p).toString());
                appItem.setPackageName(p.packageName);
                appItem.setActive(sharedprefManager.getAppNoti(p.packageName));
                apps.add(appItem);
            }
        }
        return apps;
    }

    @Override
    protected void onPostExecute(List<AppItem> appItems) {
        // With a null callback, the loaded list is discarded.
        if (mCallbackActivityLoadAllApp != null) {
            mCallbackActivityLoadAllApp.getData(appItems);
        }
    }


    public interface CallbackActivityLoadAllApp {
        void getData(List<AppItem> listApp);
    }
}
