/*
 * Receives every notification posted on the device and, when the posting package is switched on in
 * SharedprefManager, starts FlashService with the NOTIFICATION_FOR_APP_IN_DEVICE action so that
 * the saved notification pattern plays.
 */
package com.notification.flashringing.app;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.notification.flashringing.Util.SharedprefManager;

public class HoangcutoService extends NotificationListenerService {

    private String TAG = this.getClass().getSimpleName();
    private SharedprefManager sharedprefManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here and not at field initialisation, because the service Context is ready for
        // use only from onCreate.
        sharedprefManager = new SharedprefManager(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.i(TAG, "ID :" + sbn.getPackageName());
        Log.e(TAG, "onNotificationPosted.....>>sbn.getPackageName(): " + sbn.getPackageName());
        Log.e(TAG, "onNotificationPosted.....");
        Log.e(TAG, "onNotificationPosted.....>>>>FlashService.class");
        // Unselected packages read as false, so they never trigger a flash.
        if (sharedprefManager.getAppNoti(sbn.getPackageName())) {
            Log.e(TAG, "onNotificationPosted.....>>>>sbn.getPackageName(): " + sbn.getPackageName() + "...SHOW Flash");
            Intent i = new Intent(this, FlashService.class);
            i.setAction(FlashService.NOTIFICATION_FOR_APP_IN_DEVICE);
            // Each matching notification sends a new start command, and FlashService restarts its
            // pattern from the beginning.
            startService(i);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }
}
