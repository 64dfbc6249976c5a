/*
 * Plays flash patterns on the camera torch in response to intent actions for calls, SMS and app
 * notifications. onStartCommand uses the saved style for the action to pick a pattern string from
 * Constant.FLASHSTYLE.styler and repeats it the saved number of times. showFlash then schedules
 * DemNguocRunnable on a Handler, and handleDemnguoc reads one character every 10 ms, turning the
 * torch on for '0' and off for any other character. When the string runs out, or when styleIndex
 * is set to -1 by a shake or a call cancel, the torch is turned off and the service stops itself.
 * stylef, styleIndex, isLighOn and the camera fields are shared by these paths.
 */
package com.notification.flashringing.app;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.notification.flashringing.Constant;
import com.notification.flashringing.Util.AppUltils;
import com.notification.flashringing.Util.ShakeDetector;
import com.notification.flashringing.Util.SharedprefManager;

public class FlashService extends Service {

    /**
     * Intent actions that onStartCommand compares; HoangcutoService, for example, sets
     * NOTIFICATION_FOR_APP_IN_DEVICE with setAction.
     */
    public static final String FLASH_ON = "FLASH_ON";
    public static final String FLASH_OFF = "FLASH_OFF";
    public static final String INCOMING_CALL = "incoming_call";
    public static final String INCOMING_CALL_CANCEL = "incoming_call_cancel";
    public static final String SMS = "sms";
    public static final String NOTIFICATION_FOR_APP_IN_DEVICE = "notification_for_app_in_device";
    private SharedprefManager sharedprefManager;

    /**
     * CAMERA OBJECT
     */
    private Camera camera;
    private Camera.Parameters params;

    private Handler mDemnguocHandler;
    private DemNguocRunnable mDemnguocRun;
    /**
     * Tracks the torch state, so turnOnFlash and turnOffFlash touch the camera only when the state
     * actually changes.
     */
    private boolean isLighOn = false;
    private String TAG = FlashService.class.getSimpleName();
    private boolean isturnflash = true;
    /**
     * The pattern being played, one character per 10 ms step: '0' means torch on and any other
     * character means off.
     */
    private String stylef;
    /**
     * Position of the next character in stylef; -1 is a stop request that the next handleDemnguoc
     * call acts on.
     */
    private int styleIndex = 0;
    private int time;
    /**
     * Set only by the incoming-call action and cleared by the cancel action, so a cancel stops
     * only a flash that a call started.
     */
    private boolean isRinging = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("err", "On Create!");
        PackageManager pm = this.getPackageManager();
        sharedprefManager = new SharedprefManager(this);
        mDemnguocHandler = new Handler();
        mDemnguocRun = new DemNguocRunnable();
        // Paired with ShakeDetector.destroy() in onDestroy.
        ShakeDetector.start();
        // The camera is opened up front; if this fails, camera stays null and turnOnFlash or
        // turnOffFlash tries to open it again.
        try {
            camera = Camera.open();
            params = camera.getParameters();
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.e(TAG, "FlashService>>camera>>RuntimeException: " + e.getMessage());
        }
        // The check runs after the open attempt, and its return only ends onCreate early.
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Log.e("err", "Device has no camera!");
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending pattern step so none runs after the service is gone, then releases the
        // camera if it was opened.
        mDemnguocHandler.removeCallbacks(mDemnguocRun);
        ShakeDetector.destroy();
        if (camera != null) {
            camera.release();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A listener is registered on every start command. On a shake with the setting on,
        // styleIndex -1 makes the next scheduled step stop the service, and turnOffFlash darkens
        // the torch at once.
        ShakeDetector.create(this, new ShakeDetector.OnShakeListener() {
            @Override
            public void OnShake() {
                Log.e(TAG, "ShakeDetector>>OnShake()");
                if (sharedprefManager.getStateShaketostop()) {
                    Log.e(TAG, "ShakeDetector>>sharedprefManager.getStateShaketostop()");
                    stylef = "";
                    styleIndex = -1;
                    showFlash();
                    turnOffFlash();
                }
            }
        });
        Log.v(TAG, "onStartCommand...>>>Validate: " + AppUltils.validateCondition(this));
        // With no intent, no action or a failed AppUltils.validateCondition check, nothing plays.
        // START_STICKY asks the system to restart the service after it is killed, which can
        // deliver a null intent.
        if (intent == null || intent.getAction() == null || !AppUltils.validateCondition(this)) {
            return START_STICKY;
        } else {
            Log.e(TAG, "onStartCommand............>>ACTION: " + intent.getAction());
            if (intent.getAction() == FLASH_ON || intent.getAction() == FLASH_OFF) {

            } else if (intent.getAction().equalsIgnoreCase(INCOMING_CALL)) {
                isRinging = true;
                // Resetting both fields makes a new call replace whatever pattern was playing and
                // start from its first character.
                stylef = "";
                styleIndex = 0;
                Log.e(TAG, "onStartCommand............>>ACTION INCOMING_CALL......");
                // An out-of-range saved flash type would throw ArrayIndexOutOfBoundsException
                // here.
                String pattern = Constant.FLASHSTYLE.styler[sharedprefManager.getFlashtype()];
                time = sharedprefManager.getTimeIncomingcall();
                // Since every copy is the same, prepending equals appending: a pattern "01" with
                // time 2 becomes "0101", four steps of about 10 ms each.
                for (int i = 0; i < time; i++) {
                    stylef = pattern + stylef;
                    Log.e(TAG, "ACTION INCOMING_CALL>>stylef: " + stylef);
                }
                showFlash();
            } else if (intent.getAction().equalsIgnoreCase(NOTIFICATION_FOR_APP_IN_DEVICE)) {
                stylef = "";
                styleIndex = 0;
                Log.e(TAG, "onStartCommand............>>ACTION NOTIFICATION_FOR_APP_IN_DEVICE......");
                // Same building steps as the call branch, but using the notification style and
                // count, and without marking isRinging.
                String pattern = Constant.FLASHSTYLE.styler[sharedprefManager.getStylenoti()];
                time = sharedprefManager.getTimeNotifi();
                for (int i = 0; i < time; i++) {
                    stylef = pattern + stylef;
                }
                showFlash();
            } else if (intent.getAction().equalsIgnoreCase(SMS)) {
                stylef = "";
                styleIndex = 0;
                // Same building steps again, using the SMS style and count.
                String pattern = Constant.FLASHSTYLE.styler[sharedprefManager.getStyleSMS()];
                time = sharedprefManager.getTimeSMS();
                for (int i = 0; i < time; i++) {
                    stylef = pattern + stylef;
                }
                showFlash();
            } else if (intent.getAction().equalsIgnoreCase(INCOMING_CALL_CANCEL)) {
                // Only cancels a flash that a call started, so a cancel does not interrupt an SMS
                // or notification pattern. A service that has played nothing yet stops at once.
                if (isRinging == true) {
                    isRinging = false;
                    stylef = "";
                    styleIndex = -1;
                    showFlash();
                    turnOffFlash();
                } else if (stylef == null) {
                    stopSelf();
                }
            }
        }
        return START_STICKY;
    }

    private void turnOnFlash() {
        Log.e(TAG, "turnOnFlash()");
        try {
            Log.e(TAG, "turnOnFlash()>>turnOnFlash()");
            if (!isLighOn) {
                Log.e(TAG, "turnOnFlash()>>turnOnFlash()>>>!isLighOn");
                // Reopens the camera lazily when onCreate could not open it or the parameters are
                // missing.
                if (camera == null || params == null) {
                    camera = Camera.open();
                    params = camera.getParameters();
                }

                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(params);
                camera.startPreview();
                isLighOn = true;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.e(TAG, "turnOnFlash()>>RuntimeException>>e: " + e.getMessage());
        }
    }

    private void turnOffFlash() {
        Log.e(TAG, "turnOffFlash()");
        try {
            Log.e(TAG, "turnOffFlash()>>turnOffFlash()....");
            if (isLighOn) {
                Log.e(TAG, "turnOffFlash()>>turnOffFlash()....>>>isLighOn");
                // Same lazy reopen as in turnOnFlash.
                if (camera == null || params == null) {
                    camera = Camera.open();
                    params = camera.getParameters();
                }
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(params);
                camera.stopPreview();
                isLighOn = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.e(TAG, "turnOffFlash()>>RuntimeException>>e: " + e.getMessage());
        }
    }

    private void showFlash() {
        Log.v("Err", "Start Flash ");
        // Removing any pending run first keeps only one step chain alive, so a new event restarts
        // the pattern instead of running a second chain beside the first.
        mDemnguocHandler.removeCallbacks(mDemnguocRun);
        mDemnguocHandler.postDelayed(mDemnguocRun, 10);
    }

    private void handleDemnguoc() {
        Log.e(TAG, "handleDemnguoc()");
        // Stop request from a shake or a call cancel: clears the pattern, turns the torch off,
        // drops every pending message and stops the service.
        if (styleIndex == -1) {
            Log.e(TAG, "handleDemnguoc()>>i == -1");
            styleIndex = 0;
            stylef = "";
            turnOffFlash();
            mDemnguocHandler.removeCallbacks(mDemnguocRun);
            mDemnguocHandler.removeCallbacksAndMessages(null);
            stopSelf();
        } else {
            Log.e(TAG, "handleDemnguoc()>>i >= 0 Run....");
            Log.e(TAG, "handleDemnguoc()>>i >= 0 Run....>>stylef.length(): " + stylef.length());
            Log.e(TAG, "handleDemnguoc()>>i >= 0 Run....>>i: " + styleIndex);
            // With stylef "0101", steps 0 to 3 give on, off, on, off; at step 4 the index equals
            // the length, so the else branch ends the pattern and stops the service.
            if (stylef.length() > styleIndex) {
                if (stylef.charAt(styleIndex) == '0') {
                    turnOnFlash();
                } else {
                    turnOffFlash();
                }
                styleIndex++;
                // Each step posts the next one, so the chain continues until the string ends or a
                // stop request arrives.
                mDemnguocHandler.postDelayed(mDemnguocRun, 10);
            } else {
                Log.e(TAG, "handleDemnguoc()>>Run....>>>HETTTT");
                styleIndex = 0;
                stylef = "";
                turnOffFlash();
                mDemnguocHandler.removeCallbacks(mDemnguocRun);
                mDemnguocHandler.removeCallbacksAndMessages(null);
                stopSelf();
            }
        }
    }

    /**
     * Handler and counter for a separate fixed blink: each run keeps the torch on for 300 ms,
     * turns it off, counts and starts again.
     */
    private Handler handler;
    private int countFlash = 0;
    private Runnable runnableForFlash = new Runnable() {
        @Override
        public void run() {
            turnOffFlash();
            countFlash++;
            startFlashWhenHaveEvent();
        }
    };

    private void startFlashWhenHaveEvent() {
        // With countFlash going from 0 to 4, the torch is lit five times before the counter resets
        // and the callback is removed.
        if (countFlash < 5) {
            turnOnFlash();
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(runnableForFlash, 300);
        } else {
            countFlash = 0;
            if (handler != null) {
                handler.removeCallbacks(runnableForFlash);
            }
        }
    }

    /**
     * A single instance is reused so removeCallbacks(mDemnguocRun) can cancel exactly the pending
     * step.
     */
    private class DemNguocRunnable implements Runnable {
        @Override
        public void run() {
            handleDemnguoc();
        }
    }
}
