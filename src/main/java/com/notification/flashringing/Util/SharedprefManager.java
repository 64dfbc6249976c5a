/*
 * Stores and reads the app's flash settings in one private SharedPreferences file, named by
 * Constant.SHAREDPREF.DATANAME, through typed getter and setter pairs. Each setter opens an
 * editor, puts a single value and commits it before returning. Each getter reads with a fixed
 * default, so a key that was never written still yields a set value. The only state held is the
 * preferences handle, and every instance built in the same app opens the same file, so values
 * written through one instance are seen by the others.
 */
package com.notification.flashringing.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.notification.flashringing.Constant;

public class SharedprefManager {
    /**
     * Read only by the constructor, to open the preferences file.
     */
    private Context mContext;
    private SharedPreferences sharedPreferences;

    /**
     * Defaults to true, so a fresh install reads as a first run until setIsFirstGoApp(false) has
     * been saved.
     */
    public boolean getIsFirstGoApp() {
        return sharedPreferences.getBoolean(Constant.SHAREDPREF.FIRST_GO_APP, true);
    }


    public void setIsFirstGoApp(boolean firstGoApp) {
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putBoolean(Constant.SHAREDPREF.FIRST_GO_APP, firstGoApp);
        // commit() writes synchronously, so the value is stored by the time the method returns;
        // every setter below follows the same edit, put and commit steps.
        ed.commit();
    }

    public void setCountToShowAds(int count) {
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putInt(Constant.SHAREDPREF.ADS, count);
        ed.commit();
    }

    public int getCountToShowAds() {
        // Reads 0 when no count has been saved yet.
        return sharedPreferences.getInt(Constant.SHAREDPREF.ADS, 0);
    }


    /**
     * The only place the preferences handle is assigned, so every getter and setter depends on
     * this constructor having run with a usable Context.
     */
    public SharedprefManager(Context context) {
        mContext = context;
        sharedPreferences = mContext.getSharedPreferences(Constant.SHAREDPREF.DATANAME, Context.MODE_PRIVATE);
    }

    public void setStateIncoming(boolean stateIncoming) {
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putBoolean(Constant.SHAREDPREF.ANBINCOMING, stateIncoming);
        ed.commit();
    }

    public boolean getStateIncoming() {
        // Like most boolean switches here, an unset key reads as true; only the per-app switch and
        // the active-notification switch default to false.
        return sharedPreferences.getBoolean(Constant.SHAREDPREF.ANBINCOMING, true);
    }

    public void setStateSound(boolean state) {
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putBoolean(Constant.SHAREDPREF.SOUNDSTATE, state);
        ed.commit();
    }

    public boolean getStateSound() {
        return sharedPreferences.getBoolean(Constant.SHAREDPREF.SOUNDSTATE, true);
    }

    /**
     * Silent and vibrate are kept under keys of their own, "slientstate" and "vibrastate".
     */
    public void setStateSilent(boolean state) {
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putBoolean(Constant.SHAREDPREF.SLIENTSTATE, state);
        ed.commit();
    }

    public boolean getStateSilent() {
        return sharedPreferences.getBoolean(Constant.SHAREDPREF.SLIENTSTATE, true);
    }

    public void setStateVibrate(boolean state) {
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putBoolean(Constant.SHAREDPREF.VIBRASTATE, state);
        ed.commit();
    }

    public boolean getStateVibrate() {
        return sharedPreferences.getBoolean(Constant.SHAREDPREF.VIBRASTATE, true);
    }

    public void setStateSMS(boolean state) {
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putBoolean(Constant.SHAREDPREF.ANBFLASHINSMS, state);
        ed.commit();
    }

    public boolean getStateSMS() {
        return sharedPreferences.getBoolean(Constant.SHAREDPREF.ANBFLASHINSMS, true);
    }

    public void setStateShaketostop(boolean state) {
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putBoolean(Constant.SHAREDPREF.SHAKETOSTOP, state);
        ed.commit();
    }

    public boolean getStateShaketostop() {
        return sharedPreferences.getBoolean(Constant.SHAREDPREF.SHAKETOSTOP, true);
    }

    public void setStateScreenon(boolean state) {
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putBoolean(Constant.SHAREDPREF.ENABLEWHENSCREENON, state);
        ed.commit();
    }

    public boolean getStateScreenon() {
        return sharedPreferences.getBoolean(Constant.SHAREDPREF.ENABLEWHENSCREENON, true);
    }

    /**
     * The key is built from the number, so day 3 is stored under "day3"; no range is checked, and
     * any int gets its own key.
     */
    public void setDayActive(boolean active, int day) {
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putBoolean("day" + day, active);
        ed.commit();
    }

    public boolean getDayActive(int day) {
        // A day that was never saved reads as active.
        return sharedPreferences.getBoolean("day" + day, true);
    }

    public void setFlashtype(int type) {
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putInt(Constant.SHAREDPREF.FLASHTYPE, type);
        ed.commit();
    }

    public int getFlashtype() {
        // Defaults to 2. FlashService uses this value as an index into Constant.FLASHSTYLE.styler,
        // so any stored value must be a valid index into that array.
        return sharedPreferences.getInt(Constant.SHAREDPREF.FLASHTYPE, 2);
    }

    /**
     * Stored as given, with no format check; getTimestart and getTimeend fall back to "0000" and
     * "2359" when nothing has been saved.
     */
    public void setTimestart(String timestart) {
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putString(Constant.SHAREDPREF.TIMESTART, timestart);
        ed.commit();
    }

    public void setTimeend(String timeend) {
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putString(Constant.SHAREDPREF.TIMEEND, timeend);
        ed.commit();
    }

    public String getTimestart() {
        return sharedPreferences.getString(Constant.SHAREDPREF.TIMESTART, "0000");
    }

    public String getTimeend() {
        return sharedPreferences.getString(Constant.SHAREDPREF.TIMEEND, "2359");
    }

    public void setBattery(int battery) {
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putInt(Constant.SHAREDPREF.BATTERYSTOP, battery);
        ed.commit();
    }

    public int getBattery() {
        // Reads 10 when no value has been saved.
        return sharedPreferences.getInt(Constant.SHAREDPREF.BATTERYSTOP, 10);
    }

    public void setTimeIncomingcall(int time) {
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putInt(Constant.SHAREDPREF.TIME_INCOMINGCALL, time);
        ed.commit();
    }

    public int getTimeIncomingcall() {
        // Defaults to 2. FlashService repeats the call pattern this many times, so 2 plays the
        // pattern twice and 0 plays nothing.
        return sharedPreferences.getInt(Constant.SHAREDPREF.TIME_INCOMINGCALL, 2);
    }

    public void setTimeNotifi(int time) {
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putInt(Constant.SHAREDPREF.TIME_NOTIFI, time);
        ed.commit();
    }

    public int getTimeNotifi() {
        // Defaults to 1, giving one pass of the notification pattern in FlashService.
        return sharedPreferences.getInt(Constant.SHAREDPREF.TIME_NOTIFI, 1);
    }

    public void setTimeSMS(int count) {
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putInt(Constant.SHAREDPREF.TIME_SMS, count);
        ed.commit();
    }

    public int getTimeSMS() {
        // Defaults to 1, giving one pass of the SMS pattern in FlashService.
        return sharedPreferences.getInt(Constant.SHAREDPREF.TIME_SMS, 1);
    }

    public void setStylenoti(int stylenoti) {
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putInt(Constant.SHAREDPREF.NOTI_STYLE, stylenoti);
        ed.commit();
    }

    public int getStylenoti() {
        // Defaults to 2 and, like getFlashtype, is used as an index into
        // Constant.FLASHSTYLE.styler.
        return sharedPreferences.getInt(Constant.SHAREDPREF.NOTI_STYLE, 2);
    }

    public void setStyleSMS(int style) {
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putInt(Constant.SHAREDPREF.SMS_STYLE, style);
        ed.commit();
    }

    public int getStyleSMS() {
        // Defaults to 2 and is also used as an index into Constant.FLASHSTYLE.styler.
        return sharedPreferences.getInt(Constant.SHAREDPREF.SMS_STYLE, 2);
    }

    /**
     * The package name itself is the key, kept in the same file as the fixed setting keys.
     */
    public void setAppNoti(String packname, boolean state) {
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putBoolean(packname, state);
        ed.commit();
    }

    public boolean getAppNoti(String packname) {
        // Defaults to false, so an app flashes only after it has been switched on;
        // HoangcutoService checks this once for each posted notification.
        return sharedPreferences.getBoolean(packname, false);
    }

    public void setActiveNotification(boolean state) {
        SharedPreferences.Editor ed;
        ed = sharedPreferences.edit();
        ed.putBoolean(Constant.SHAREDPREF.ACTIVENOTIFICATION, state);
        ed.commit();
    }

    public boolean getActiveNotification() {
        // Unlike most switches here, an unset value reads as false.
        return sharedPreferences.getBoolean(Constant.SHAREDPREF.ACTIVENOTIFICATION, false);
    }
}
