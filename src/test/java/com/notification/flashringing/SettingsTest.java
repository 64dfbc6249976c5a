/*
 * Robolectric tests of the settings panel. Each test starts with an 80% battery and the panel
 * open, and first checks that validateCondition allows a flash with the default settings. The test
 * then changes one setting through the UI and checks what is stored or shown, and whether that
 * change blocks a flash.
 */
package com.notification.flashringing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.provider.Telephony;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.notification.flashringing.Util.AppUltils;
import com.notification.flashringing.Util.ConditionsTest;
import com.notification.flashringing.Util.SharedprefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity main;
    private SharedprefManager prefs;

    @Before
    public void openSettings() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The battery level is set to 80 so that it is above the default threshold, which the
        // battery label shows as "10%".
        ConditionsTest.battery(main, 80);
        prefs = new SharedprefManager(main);
        main.findViewById(R.id.btnTabSettings).performClick();
        // Baseline: with the default settings a flash is allowed, so a later false result comes
        // from the one setting the test changes.
        assertTrue(AppUltils.validateCondition(main));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void switchesStoreTheirValueAndVibrateIsKeptApartFromSilent() {
        // Flipping the SMS switch from its stored state means a received SMS broadcast then starts
        // no service.
        main.findViewById(R.id.swSms).performClick();
        main.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main.getApplication()).getNextStartedService());
        // Turning vibrate off leaves the silent setting true, so the two switches are stored under
        // separate settings.
        main.findViewById(R.id.swVibrate).performClick();
        assertFalse(prefs.getStateVibrate());
        assertTrue(prefs.getStateSilent());
    }

    @Test
    public void theBatteryDialogSetsTheThreshold() {
        assertEquals("10%", text(R.id.tvBattery));
        main.findViewById(R.id.btnBattery).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(80);
        dialog.findViewById(R.id.btnDone).performClick();
        assertEquals("80%", text(R.id.tvBattery));
        assertFalse(AppUltils.validateCondition(main));
    }

    private void pickTime(int row, Calendar time) {
        main.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.timePicker1);
        // The picker is set on the dialog's own TimePicker before btnChoose confirms the choice.
        picker.setHour(time.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(time.get(Calendar.MINUTE));
        dialog.findViewById(R.id.btnChoose).performClick();
    }

    @Test
    public void theTimePickerSetsTheWindow() {
        // The window starts one hour from now and ends two hours from now, so the current time
        // falls outside it and a flash is blocked.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.HOUR_OF_DAY, 1);
        pickTime(R.id.btnTimeStart, from);
        from.add(Calendar.HOUR_OF_DAY, 1);
        pickTime(R.id.btnTimeEnd, from);
        assertEquals(String.format("%02d:%02d", from.get(Calendar.HOUR_OF_DAY), from.get(Calendar.MINUTE)),
                text(R.id.tvTimeEnd));
        assertFalse(AppUltils.validateCondition(main));
    }

    @Test
    public void aDayButtonSwitchesThatDayOffAndShowsIt() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday as 1, but the stored scheme uses 8 for Sunday; Monday to
        // Saturday keep Calendar's values, so a Wednesday, for example, is tag "4".
        TextView button = main.findViewById(R.id.settings).findViewWithTag(String.valueOf(today == Calendar.SUNDAY ? 8 : today));
        assertEquals(R.drawable.day_on, shadowOf(button.getBackground()).getCreatedFromResId());
        button.performClick();
        // Turning today off repaints the button with day_off, and it also blocks a flash today.
        assertEquals(R.drawable.day_off, shadowOf(button.getBackground()).getCreatedFromResId());
        assertFalse(AppUltils.validateCondition(main));
    }

    @Test
    public void theNotificationAccessAnswerIsStored() {
        // The access dialog appears because no answer has been stored yet; a checked answer is
        // stored and opens the system's notification listener settings.
        main.findViewById(R.id.btnTabNoti).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        dialog.findViewById(R.id.btnDone).performClick();
        assertTrue(prefs.getActiveNotification());
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
