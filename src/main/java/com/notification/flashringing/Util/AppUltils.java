/*
 * Static helpers for the app. They set drawables in a way that works on old and new API levels,
 * blink the camera torch in a pattern, format HHMM strings, read the battery percentage, decide
 * whether flashing is allowed right now, and count calls toward showing an ad. startFlash,
 * turnOnFlash and turnOffFlash share the static camera, params and isLighOn fields. startFlash
 * opens the camera before the helpers use it and releases it after the last pattern character.
 * validateCondition reads the user's settings through SharedprefManager and passes only when the
 * day, ringer mode, screen, battery and time-window checks all pass.
 */
package com.notification.flashringing.Util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppUltils {

    private static final String TAG = AppUltils.class.getName();


    /**
     * Shared between startFlash and the torch helpers. isLighOn records the torch state, so a run
     * of identical characters sends camera parameters only once.
     */
    public static Camera camera;
    public static Camera.Parameters params;
    public static boolean isLighOn;

    /**
     * API 21 and later use the theme-aware getDrawable. Older versions use the overload without a
     * theme.
     */
    public static void changeButtonDay(Context activity, int resource, TextView button) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            button.setBackground(activity.getResources().getDrawable(resource, activity.getTheme()));
        } else {
            button.setBackground(activity.getResources().getDrawable(resource));
        }
    }

    public static void changeImageDrawable(Context activity, int resource, ImageView iv) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iv.setImageDrawable(activity.getResources().getDrawable(resource, activity.getTheme()));
        } else {
            iv.setImageDrawable(activity.getResources().getDrawable(resource));
        }
    }


    // Plays the pattern loopTime times: '0' turns the torch on, any other char turns it off, 10 ms per char.
    public static void startFlash(final Context mcontext, String pattern, int loopTime) {
        // Without a camera feature, the method logs and returns before opening any camera.
        if (!mcontext.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            Log.e("err", "Device has no camera!");
            return;
        }

        // Camera.open() with no argument opens the first back-facing camera.
        camera = Camera.open();
        params = camera.getParameters();
        String rythm = "";

        // Repeats the pattern loopTime times. For example, "01" with loopTime 3 gives "010101". A
        // loopTime of zero or less leaves the string empty, so nothing blinks.
        for (int z = 0; z < loopTime; z++) {
            rythm = pattern + rythm;
        }
        Log.v("err", "st! " + rythm);
        // Each character takes one 10 ms sleep plus the time of any camera call. With "0011", the
        // first '0' turns the torch on, the second changes nothing, the first '1' turns it off and
        // the last changes nothing.
        for (int i = 0; i < rythm.length(); i++) {
            if (rythm.charAt(i) == '0')
                turnOnFlash();
            else
                turnOffFlash();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // After the last character, the camera is released and isLighOn is reset. Without the
            // reset, the static flag could stay true and the next run's first '0' would be
            // skipped.
            if (rythm.length() == i + 1) {
                camera.release();
                isLighOn = false;
                Log.v("FLASH", "release");
            }
        }

    }

    /**
     * Acts only when the torch is off, and returns without doing anything if the camera or
     * parameters are missing. It switches the flash to torch mode and starts the preview.
     */
    private static void turnOnFlash() {
        if (!isLighOn) {
            if (camera == null || params == null) {
                return;
            }
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
            camera.startPreview();
            isLighOn = true;
        }
    }

    private static void turnOffFlash() {
        if (isLighOn) {
            if (camera == null || params == null) {
                return;
            }

            // Reads fresh parameters from the camera before setting the flash mode to off.
            params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
            camera.stopPreview();
            isLighOn = false;
        }
    }

    /**
     * Inserts a colon after the first two characters. For example, "0730" becomes "07:30". A
     * string shorter than four characters throws StringIndexOutOfBoundsException.
     */
    public static String convertTime(String str) {
        return str.substring(0, 2) + ":" + str.substring(2, 4);
    }


    public static int getBatteryDevice(Context context) {

        // Registering a null receiver for the sticky battery broadcast returns the latest battery
        // intent without keeping a registration.
        Intent intent = context.registerReceiver(null, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
        int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int batteryScale = intent
                .getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        float phantram = 0;
        // Computes level divided by scale, times 100, cut to an int. For example, level 45 with
        // scale 100 gives 45. A level of 0 skips the division and gives 0.
        if (batteryLevel != 0)
            phantram = ((float) batteryLevel / (float) batteryScale) * 100;
        return (int) phantram;
    }

    public static boolean validateCondition(Context context) {
        boolean vstatemode = false;
        boolean vscreenon = true;
        boolean vbattery = true;
        boolean vday = true;
        boolean vtime = true;
        SharedprefManager mSharePref = new SharedprefManager(context);
        Calendar c = Calendar.getInstance();
        // Calendar numbers the days from SUNDAY = 1 to SATURDAY = 7. The preference index matches
        // for Monday (2) through Saturday (7), but Sunday is read from index 8.
        int day = c.get(Calendar.DAY_OF_WEEK);
        Log.d(TAG, "validateCondition>>> day: " + day);
        switch (day) {
            case Calendar.SUNDAY:
                vday = mSharePref.getDayActive(8);
                Log.d(TAG, "validateCondition>>> vday SUNDAY: " + vday);
                break;
            case Calendar.MONDAY:
                vday = mSharePref.getDayActive(2);
                Log.d(TAG, "validateCondition>>> vday MONDAY: " + vday);
                break;
            case Calendar.TUESDAY:
                vday = mSharePref.getDayActive(3);
                Log.d(TAG, "validateCondition>>> vday TUESDAY: " + vday);

                break;
            case Calendar.WEDNESDAY:
                vday = mSharePref.getDayActive(4);
                Log.d(TAG, "validateCondition>>> vday WEDNESDAY: " + vday);


                break;
            case Calendar.THURSDAY:
                vday = mSharePref.getDayActive(5);
                Log.d(TAG, "validateCondition>>> vday THURSDAY: " + vday);


                break;
            case Calendar.FRIDAY:
                vday = mSharePref.getDayActive(6);
                Log.d(TAG, "validateCondition>>> vday FRIDAY: " + vday);


                break;
            case Calendar.SATURDAY:
                vday = mSharePref.getDayActive(7);
                Log.d(TAG, "validateCondition>>> vday SATURDAY: " + vday);

                break;
        }

        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // Uses the user's setting for the current ringer mode. Any other mode passes.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_VIBRATE:
                vstatemode = mSharePref.getStateVibrate();
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                vstatemode = mSharePref.getStateSound();
                break;
            case AudioManager.RINGER_MODE_SILENT:
                vstatemode = mSharePref.getStateSilent();
                break;
            default:
                vstatemode = true;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // API 20 and later use isInteractive. Older versions use isScreenOn. A screen that is off
        // fails this check only when the screen-on setting is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            boolean isScreenOn = pm.isInteractive();
            Log.d(TAG, "validateCondition>>>KITKAT_WATCH>>isScreenOn: " + isScreenOn);
            if (!isScreenOn && mSharePref.getStateScreenon()) {
                vscreenon = false;
            }
        } else {
            boolean isScreenOn = pm.isScreenOn();
            Log.d(TAG, "validateCondition>>>>isScreenOn: " + isScreenOn);
            if (!isScreenOn && mSharePref.getStateScreenon()) {
                vscreenon = false;
            }
        }

        // The battery must be strictly above the saved threshold. For example, with a threshold of
        // 15, a battery at 15 fails and a battery at 16 passes.
        if (getBatteryDevice(context) > mSharePref.getBattery()) {
            vbattery = true;
        } else {
            vbattery = false;
        }

        boolean firstCondition = false;

        // The current time becomes an HHMM integer, so 07:05 becomes "0705" and then 705. The
        // stored start and end times are parsed the same way and compared as numbers.
        final SimpleDateFormat format = new SimpleDateFormat("HHmm");

        final String formatDate = format.format(new Date());

        final int intNowDate = Integer.parseInt(formatDate);

        final int startdate = Integer.parseInt(mSharePref.getTimestart());
        final int endtdate = Integer.parseInt(mSharePref.getTimeend());


        // A window within one day includes both ends. For example, start 800 and end 2200 accept
        // 2200.
        if (startdate < endtdate) {
            if (startdate <= intNowDate && intNowDate <= endtdate) {
                firstCondition = true;
            }
        } else if (endtdate < startdate) {
            // window wraps past midnight
            if (startdate <= intNowDate && intNowDate <= 2359 || intNowDate >= 0
                    && intNowDate < endtdate) {
                // Reached for a window that wraps past midnight. For example, start 2200 and end
                // 600 accept 2330 and 559 but reject 600, because this branch excludes the end
                // time.
                firstCondition = true;
            }
        } else {
            // When the start time equals the end time, every time of day passes.
            firstCondition = true;
        }

        vtime = firstCondition;

        Log.d(TAG, "validateCondition>>> vstatemode " + vstatemode);
        Log.d(TAG, "validateCondition>>> vstatemode " + vbattery);
        Log.d(TAG, "validateCondition>>> vscreenon " + vscreenon);

        Log.d(TAG, "validateCondition>>> vtime " + vtime);
        Log.d(TAG, "validateCondition>>> vday " + vday);

        return vstatemode && vbattery && vscreenon && vtime && vday;
    }


    /**
     * Reads the stored counter. At 6 or more, it resets the counter to 0 and returns true.
     * Otherwise it increments the counter and returns false. Starting from 0, the first six calls
     * return false and the seventh returns true.
     */
    public static boolean checkCountShowAds(SharedprefManager sharedprefManager) {
        int countAds = sharedprefManager.getCountToShowAds();
        if (countAds >= 6) {
            countAds = 0;
            sharedprefManager.setCountToShowAds(countAds);
            return true;
        }
        countAds++;
        sharedprefManager.setCountToShowAds(countAds);
        return false;
    }
}
