/*
 * Tests each rule of AppUltils.validateCondition. Every test starts from a phone with an 80%
 * battery and the default settings, where a flash is allowed. Each test then changes one input at
 * a time: the active day, the ringer mode together with its switch, the screen state, the battery
 * threshold or the time window.
 */
package com.notification.flashringing.Util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.PowerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The rules of AppUltils.validateCondition, the gate of every flash. */
@RunWith(RobolectricTestRunner.class)
public class ConditionsTest {
    private Application app;
    private SharedprefManager prefs;

    @Before
    public void phone() {
        app = RuntimeEnvironment.getApplication();
        prefs = new SharedprefManager(app);
        battery(app, 80);
    }

    /** On a phone the battery broadcast is always sticky; the test sends one as the phone would. */
    public static void battery(Context context, int level) {
        // A level of 80 on a scale of 100 is read as 80%.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private boolean allowed() {
        return AppUltils.validateCondition(app);
    }

    @Test
    public void onlyOnActiveDays() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Converts Calendar's day to the stored scheme, in which Sunday is 8 rather than 1.
        int stored = today == Calendar.SUNDAY ? 8 : today;
        // Switching tomorrow off, where Sunday (8) wraps to Monday (2), must leave today allowed.
        prefs.setDayActive(false, stored == 8 ? 2 : stored + 1);
        assertTrue(allowed());
        prefs.setDayActive(false, stored);
        assertFalse(allowed());
    }

    @Test
    public void eachRingerModeHasItsOwnSetting() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        // In normal mode the sound switch decides. Vibrate mode is decided by the vibrate switch
        // alone, and silent mode by the silent switch alone.
        prefs.setStateSound(false);
        assertFalse(allowed());
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        assertTrue(allowed());
        prefs.setStateVibrate(false);
        assertFalse(allowed());
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        assertTrue(allowed());
        prefs.setStateSilent(false);
        assertFalse(allowed());
    }

    @Test
    public void aScreenThatIsOffBlocksOnlyWhenThatIsSet() {
        // A screen that is off blocks a flash while the screen-on setting is at its default true;
        // turning that setting off lifts the block.
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        assertFalse(allowed());
        prefs.setStateScreenon(false);
        assertTrue(allowed());
    }

    @Test
    public void theBatteryMustBeAboveTheThreshold() {
        // The battery must be strictly above the threshold: 79 passes with the battery at 80, and
        // 80 does not.
        prefs.setBattery(79);
        assertTrue(allowed());
        prefs.setBattery(80);
        assertFalse(allowed());
    }

    private void window(int fromMinutesFromNow, int toMinutesFromNow) {
        Calendar now = Calendar.getInstance();
        // A full day of minutes is added so that negative offsets stay non-negative before the %
        // 24 wrap in hhmm.
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 24 * 60;
        // The %04d format pads early times, so 930 becomes "0930".
        prefs.setTimestart(String.format("%04d", hhmm(minutes + fromMinutesFromNow)));
        prefs.setTimeend(String.format("%04d", hhmm(minutes + toMinutesFromNow)));
    }

    /**
     * For example, at 00:30 the base is 1470 minutes; an offset of -60 gives 1410, which is hour
     * 23 and minute 30, so 2330.
     */
    private static int hhmm(int minutes) {
        return (minutes / 60 % 24) * 100 + minutes % 60;
    }

    /** Whatever the time of day, these windows take each branch: a plain window, one past midnight, and none. */
    @Test
    public void onlyInsideTheTimeWindow() {
        window(-60, 60);
        assertTrue(allowed());
        window(60, 120);
        assertFalse(allowed());
        // The start is after the end, so the window wraps past midnight and leaves out the two
        // hours around now.
        window(60, -60);
        assertFalse(allowed());
        // This wrapped window covers everything except the span from two hours ago to one hour
        // ago, so now is inside it.
        window(-60, -120);
        assertTrue(allowed());
        // A start equal to the end means there is no window, and a flash is allowed at any time.
        window(60, 60);
        assertTrue(allowed());
    }
}
