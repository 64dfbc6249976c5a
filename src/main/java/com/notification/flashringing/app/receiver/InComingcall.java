/*
 * Turns phone call states into start and cancel requests for FlashService. The first broadcast
 * builds a listener that every later broadcast reuses. That listener reads its Context and the
 * iscall flag from the receiver instance that created it. On RINGING, with the incoming-call
 * setting on, it starts FlashService with INCOMING_CALL once per ring. Any other callback resets
 * the flag and sends INCOMING_CALL_CANCEL.
 */
package com.notification.flashringing.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.notification.flashringing.Util.SharedprefManager;
import com.notification.flashringing.app.FlashService;

/**
 * The first broadcast registers one listener with the TelephonyManager; it then follows every
 * call state change, so later broadcasts add no other listener.
 */
public class InComingcall extends BroadcastReceiver {
    /**
     * Context the listener uses to read the settings and to start FlashService. It is set on each
     * onReceive of this instance.
     */
    public Context mContext;
    /**
     * Stays true until a RINGING callback, with the setting on, starts the service. Any other
     * callback sets it back to true, so repeated RINGING callbacks during one ring start the
     * service only once.
     */
    private boolean iscall = true;
    private SharedprefManager sharedprefManager;
    /**
     * Static, so the null check in onReceive sees one listener per process no matter which
     * receiver instance handles the broadcast.
     */
    private static MyPhoneStateListener phoneListener;


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("MyPhoneListener", "InComingcall.........>>intent: " + (intent.getAction()));
        mContext = context;
        sharedprefManager = new SharedprefManager(context);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Registering on every broadcast would add another listener each time, and each one would
        // start FlashService again on the same ring.
        if (phoneListener == null) {
            phoneListener = new MyPhoneStateListener();
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }


    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            try {
                Log.e("MyPhoneListener", "InComingcall.........>>state: " + state);
                //State 0 means idle, State 1 means call ringing.
                if (state == TelephonyManager.CALL_STATE_RINGING && new SharedprefManager(mContext).getStateIncoming()) {
                    if (iscall) {
                        iscall = false;
                        Log.v("MyPhoneListener", state + "   incoming no:" + incomingNumber);
                        Log.e("MyPhoneListener", "InComingcall.........>>HoangcutoService");

                        Intent notificationIntent = new Intent(mContext, FlashService.class);
                        notificationIntent.setAction(FlashService.INCOMING_CALL);

                        // From Android O, a service started from the background must go through
                        // startForegroundService, and the service must then call startForeground.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ContextCompat.startForegroundService(mContext, notificationIntent);
                        } else {
                            mContext.startService(notificationIntent);
                        }
                    }
                } else {
                    // Reached for IDLE, for OFFHOOK, and for RINGING with the setting off. A
                    // cancel is sent even when no flash was started. For example, answering a call
                    // gives OFFHOOK, which resets iscall and sends INCOMING_CALL_CANCEL.
                    iscall = true;
                    Intent intent = new Intent(mContext, FlashService.class);
                    intent.setAction(FlashService.INCOMING_CALL_CANCEL);
                    mContext.startService(intent);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
