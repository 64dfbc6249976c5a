/*
 * Sets up the main screen and writes every change the user makes to SharedprefManager. onCreate
 * must create the preferences first. It then fills the switches, the labels and the day buttons
 * from stored values, and attaches this activity as the click listener of every tab, settings row
 * and day button, and as the checked-change listener of every switch. A tab click either swaps a
 * fragment into the content panel or shows the settings panel in its place. A settings row opens a
 * dialog, and the dialog's callback stores the choice and refreshes the row's label.
 */
package com.notification.flashringing;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.notification.flashringing.Util.AppUltils;
import com.notification.flashringing.Util.DialogUtils;
import com.notification.flashringing.Util.SharedprefManager;
import com.notification.flashringing.fragment.IncomingcallFragment;
import com.notification.flashringing.fragment.NotificationFragment;
import com.notification.flashringing.fragment.SMSFragment;

/**
 * Main screen: the incoming call, SMS and notification screens, switched by the tab buttons, and
 * the settings that every flash obeys.
 */
public class MainActivity extends Activity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * onCreate gives a click listener to every id in these three arrays. onClick treats any id it
     * has no case for as a day button, so an id added here without a case is parsed as a day.
     */
    private static final int[] TABS = {R.id.btnTabCall, R.id.btnTabSms, R.id.btnTabNoti, R.id.btnTabSettings};
    private static final int[] ROWS = {R.id.btnBattery, R.id.btnTimeStart, R.id.btnTimeEnd};
    /**
     * Each of these views must be a TextView whose tag is a numeric String, because showDay and
     * the default branch of onClick both parse that tag.
     */
    private static final int[] DAYS = {R.id.dayMonday, R.id.dayTuesday, R.id.dayWednesday,
            R.id.dayThursday, R.id.dayFriday, R.id.daySaturday, R.id.daySunday};

    private InterstitialAd mInterstitialAd;
    private SharedprefManager sharedprefManager;
    /**
     * content and settings are two panels: the settings tab shows settings and hides content, and
     * showScreen does the reverse.
     */
    private View content, settings;
    private TextView tvBattery, tvTimeStart, tvTimeEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before initSwitch, the labels and showDay, which all read stored values.
        sharedprefManager = new SharedprefManager(this);
        MobileAds.initialize(this, Constant.ID_APP);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Constant.ID_AD_FULL);
        content = findViewById(R.id.content);
        settings = findViewById(R.id.settings);
        tvBattery = findViewById(R.id.tvBattery);
        tvTimeStart = findViewById(R.id.tvTimeStart);
        tvTimeEnd = findViewById(R.id.tvTimeEnd);
        // Each id in the three arrays must exist in the activity_main layout; a missing view makes
        // findViewById return null and the setOnClickListener call fail.
        for (int[] ids : new int[][]{TABS, ROWS, DAYS}) {
            for (int id : ids) {
                findViewById(id).setOnClickListener(this);
            }
        }
        initSwitch(R.id.swIncoming, sharedprefManager.getStateIncoming());
        initSwitch(R.id.swSms, sharedprefManager.getStateSMS());
        initSwitch(R.id.swShake, sharedprefManager.getStateShaketostop());
        initSwitch(R.id.swScreenOn, sharedprefManager.getStateScreenon());
        initSwitch(R.id.swSound, sharedprefManager.getStateSound());
        initSwitch(R.id.swVibrate, sharedprefManager.getStateVibrate());
        initSwitch(R.id.swSilent, sharedprefManager.getStateSilent());
        // The stored threshold is shown as a whole percentage; for example, a stored 80 reads
        // "80%".
        tvBattery.setText(sharedprefManager.getBattery() + "%");
        // Times are stored as four-digit strings such as "0930", the form ConditionsTest writes;
        // convertTime turns them into the "HH:MM" text that SettingsTest expects.
        tvTimeStart.setText(AppUltils.convertTime(sharedprefManager.getTimestart()));
        tvTimeEnd.setText(AppUltils.convertTime(sharedprefManager.getTimeend()));
        for (int id : DAYS) {
            showDay(findViewById(id));
        }
        // On recreation the FragmentManager restores the fragment that was shown before, so the
        // call screen is forced only on a fresh start.
        if (savedInstanceState == null) {
            showScreen(new IncomingcallFragment());
        }
    }

    public void showInterstitial() {
        mInterstitialAd.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTabCall:
                showScreen(new IncomingcallFragment());
                break;
            case R.id.btnTabSms:
                showScreen(new SMSFragment());
                break;
            case R.id.btnTabNoti:
                showScreen(new NotificationFragment());
                // The access question follows the fragment swap, so the dialog opens over the
                // notification screen.
                askNotificationAccess();
                break;
            case R.id.btnTabSettings:
                // The fragment in content stays attached while it is hidden; a tab click shows it
                // again through showScreen.
                content.setVisibility(View.GONE);
                settings.setVisibility(View.VISIBLE);
                break;
            case R.id.btnBattery:
                // The dialog opens at the current threshold; only onComplete stores the new value
                // and updates the label.
                DialogUtils.showDialogsetBattery(this, sharedprefManager.getBattery(), new DialogUtils.SetBattery() {
                    @Override
                    public void onComplete(int batper) {
                        sharedprefManager.setBattery(batper);
                        tvBattery.setText(batper + "%");
                    }
                });
                break;
            case R.id.btnTimeStart:
                // Both time rows open the same picker; only the callback decides whether the start
                // or the end time is written.
                DialogUtils.showDialogsTimePcker(this, new DialogUtils.SetTimePicker() {
                    @Override
                    public void onComplete(String time) {
                        sharedprefManager.setTimestart(time);
                        tvTimeStart.setText(AppUltils.convertTime(time));
                    }
                });
                break;
            case R.id.btnTimeEnd:
                DialogUtils.showDialogsTimePcker(this, new DialogUtils.SetTimePicker() {
                    @Override
                    public void onComplete(String time) {
                        sharedprefManager.setTimeend(time);
                        tvTimeEnd.setText(AppUltils.convertTime(time));
                    }
                });
                break;
            default:
                // A day button: its tag is the stored day, Monday 2 to Sunday 8.
                int day = Integer.parseInt((String) v.getTag());
                // Writes the negation of the stored state; showDay then repaints from storage, so
                // the button shows what was saved.
                sharedprefManager.setDayActive(!sharedprefManager.getDayActive(day), day);
                showDay((TextView) v);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // An id with no case here is ignored and stores nothing.
        switch (button.getId()) {
            case R.id.swIncoming:
                sharedprefManager.setStateIncoming(checked);
                break;
            case R.id.swSms:
                sharedprefManager.setStateSMS(checked);
                break;
            case R.id.swShake:
                sharedprefManager.setStateShaketostop(checked);
                break;
            case R.id.swScreenOn:
                sharedprefManager.setStateScreenon(checked);
                break;
            case R.id.swSound:
                sharedprefManager.setStateSound(checked);
                break;
            case R.id.swVibrate:
                sharedprefManager.setStateVibrate(checked);
                break;
            case R.id.swSilent:
                sharedprefManager.setStateSilent(checked);
                break;
        }
    }

    private void initSwitch(int id, boolean checked) {
        CompoundButton button = findViewById(id);
        // The value is set before the listener is attached, so restoring the stored state does not
        // fire onCheckedChanged and write it back again.
        button.setChecked(checked);
        button.setOnCheckedChangeListener(this);
    }

    private void showDay(TextView button) {
        boolean active = sharedprefManager.getDayActive(Integer.parseInt((String) button.getTag()));
        // The drawable is chosen from the stored flag: day_on when the day is active, day_off
        // otherwise.
        AppUltils.changeButtonDay(this, active ? R.drawable.day_on : R.drawable.day_off, button);
    }

    private void showScreen(Fragment fragment) {
        // Hides settings first, so a tab clicked while the settings panel is open brings the
        // content panel back.
        settings.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        // commit() runs the replacement later on the main thread; the tests idle the main looper
        // before they look up the fragment.
        getFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    /**
     * Notifications flash only once the system lets the app read them: until the user has
     * answered, ask, and open the system's notification access page when agreed.
     */
    private void askNotificationAccess() {
        // Only a stored true skips the question. An unchecked answer stores false, so the dialog
        // opens again on the next visit to the tab.
        if (!sharedprefManager.getActiveNotification()) {
            DialogUtils.showDialogsActive(this, new DialogUtils.Result() {
                @Override
                public void done(boolean checked) {
                    sharedprefManager.setActiveNotification(checked);
                    if (checked) {
                        startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                    }
                }
            });
        }
    }
}
