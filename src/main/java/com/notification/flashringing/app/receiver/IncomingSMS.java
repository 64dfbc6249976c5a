/*
 * On each broadcast it reads the SMS toggle and, if it is on, starts FlashService with the SMS
 * action; otherwise it only logs. It keeps no state between broadcasts except what
 * SharedprefManager stores, and it logs and swallows any exception from the check or the start.
 */
package com.notification.flashringing.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.notification.flashringing.Util.SharedprefManager;
import com.notification.flashringing.app.FlashService;

public class IncomingSMS extends BroadcastReceiver {

    private SharedprefManager sharedprefManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        sharedprefManager = new SharedprefManager(context);
        intent.getExtras();
        Log.e("SmsReceiver", "IncomingSMS>>>onReceive");
        try {

            // The toggle is read again for every broadcast, so a change from the settings screen
            // applies to the next message.
            if (sharedprefManager.getStateSMS()) {
                Log.e("SmsReceiver", "IncomingSMS>>>onReceive>>sharedprefManager.getStateSMS()");
                Intent notificationIntent = new Intent(context, FlashService.class);
                notificationIntent.setAction(FlashService.SMS);
                context.startService(notificationIntent);
            } else {
                Log.e("SmsReceiver", "IncomingSMS>>>onReceive>>sharedprefManager.getStateSMS() NOTTTT");

            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SmsReceiver", "Exception smsReceiver" + e);
            Log.e("SmsReceiver", "IncomingSMS>>>onReceive>>Exception...." + e.getMessage());
        }

    }

}
