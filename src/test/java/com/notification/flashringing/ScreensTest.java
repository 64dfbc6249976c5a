/*
 * Robolectric tests that drive MainActivity through view clicks. They cover tab switching and
 * fonts, the call screen's time and style dialogs, the ad that appears after a number of dialogs,
 * and the app grid on the notification screen. Each test gets a freshly built activity from
 * openMainScreen. The helpers click a view and then idle the main looper, so that posted work such
 * as fragment commits finishes before the assertions run.
 */
package com.notification.flashringing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.notification.flashringing.Util.AppUltils;
import com.notification.flashringing.Util.SharedprefManager;
import com.notification.flashringing.appview.FontCache;
import com.notification.flashringing.fragment.IncomingcallFragment;
import com.notification.flashringing.fragment.SMSFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Semaphore;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The background colour expected on the selected entry of the style list and of the app grid.
     */
    private static final int HIGHLIGHT = Color.parseColor("#4D5F6E");
    private MainActivity main;

    @Before
    public void openMainScreen() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Without this, fragment transactions and posted callbacks started by the click would not
        // have run yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The list item (or any view) that shows this text, found as a user finds it. */
    private static View item(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (View) found.get(0).getParent();
    }

    private static int background(View view) {
        // A missing background counts as 0; any background that is not a ColorDrawable fails the
        // cast.
        return view.getBackground() == null ? 0 : ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void tabsSwitchScreensAndTextShowsInTheAppsFonts() {
        // The call screen is in place straight after onCreate, before any tab has been clicked.
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content) instanceof IncomingcallFragment);
        assertNotNull(((TextView) main.findViewById(R.id.tvTime)).getTypeface());
        assertEquals(FontCache.getTypeface("RobotoThin.ttf", main), ((TextView) main.findViewById(R.id.tvTime)).getTypeface());
        click(R.id.btnTabSms);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content) instanceof SMSFragment);
        click(R.id.btnTabSettings);
        assertEquals(View.VISIBLE, main.findViewById(R.id.settings).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.content).getVisibility());
    }

    @Test
    public void timeAndStyleDialogsStoreAndShowTheChoice() throws Exception {
        click(R.id.btnTimeIncomingCall);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(4);
        dialog.findViewById(R.id.btnDone).performClick();
        assertEquals(5, new SharedprefManager(main).getTimeIncomingcall());
        assertEquals("5", text(R.id.tvTime));
        assertEquals("Changed!", ShadowToast.getTextOfLatestToast());

        // The camera feature is switched on so the style preview is able to open the camera.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        click(R.id.btnStyleIncomingCall);
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(HIGHLIGHT, background(item(list, "3. Tick Tock")));
        // The preview runs on AsyncTask's serial executor. A task that blocks on the semaphore is
        // queued first, so the play click cannot run yet and AppUltils.camera stays the same
        // instance.
        Camera before = AppUltils.camera;
        Semaphore earlierPreview = new Semaphore(0);
        AsyncTask.SERIAL_EXECUTOR.execute(earlierPreview::acquireUninterruptibly);
        item(list, "1. Brisk").findViewById(R.id.btnplay).performClick();
        assertSame(before, AppUltils.camera);
        earlierPreview.release();
        // Once the semaphore is released, this task runs after the preview in the serial queue; it
        // reads the camera the preview used, which must have been released by then.
        FutureTask<Camera> played = new FutureTask<>(() -> AppUltils.camera);
        AsyncTask.SERIAL_EXECUTOR.execute(played);
        assertTrue(shadowOf(played.get()).isReleased());
        // Selecting another entry moves the highlight: "5. Focus" gains it and "3. Tick Tock"
        // loses it.
        item(list, "5. Focus").performClick();
        assertEquals(HIGHLIGHT, background(item(list, "5. Focus")));
        assertEquals(0, background(item(list, "3. Tick Tock")));
        list.findViewById(R.id.btnChoose).performClick();
        // The fifth entry, "5. Focus", is stored as 4: entries are numbered from 1 in the list but
        // stored from 0, and the label drops the number.
        assertEquals(4, new SharedprefManager(main).getFlashtype());
        assertEquals("Focus", text(R.id.tvStyle));
    }

    @Test
    public void everySeventhDialogAsksForAnAd() {
        // Cleared so that only the ad shows caused by this test are counted.
        InterstitialAd.shownAdUnitIds.clear();
        // Six time dialogs open without an ad; the seventh dialog, a style dialog, shows the ad
        // for Constant.ID_AD_FULL, so one count is shared by both kinds of dialog.
        for (int i = 0; i < 6; i++) {
            click(R.id.btnTimeIncomingCall);
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertTrue(InterstitialAd.shownAdUnitIds.isEmpty());
        click(R.id.btnStyleIncomingCall);
        assertEquals(Constant.ID_AD_FULL, InterstitialAd.shownAdUnitIds.get(0));
    }

    private void openAppsScreen(int apps) {
        for (int i = 0; i < apps; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.app" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = "App " + i;
            shadowOf(main.getPackageManager()).installPackage(info);
        }
        // Runs AsyncTask work inline, so the app list has finished loading by the time the tab
        // click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(R.id.btnTabNoti);
    }

    @Test
    public void tappingAnAppInTheGridTogglesItsNotifications() {
        openAppsScreen(3);
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
        ViewGroup row = (ViewGroup) item(main.findViewById(R.id.rv_applist), "App 0").getParent();
        ViewGroup.MarginLayoutParams one = (ViewGroup.MarginLayoutParams) row.getChildAt(0).getLayoutParams();
        ViewGroup.MarginLayoutParams two = (ViewGroup.MarginLayoutParams) row.getChildAt(1).getLayoutParams();
        // In the first row, the outer left margin, the bottom margin, the combined gap between the
        // two cells and the outer right margin are all 30, so the gap between cells matches each
        // outer edge.
        assertEquals("[30, 30, 30, 30]", Arrays.toString(new int[]{one.leftMargin, one.bottomMargin,
                one.rightMargin + two.leftMargin, two.rightMargin}));
        item(main.findViewById(R.id.rv_applist), "App 0").performClick();
        // One tap stores the package as enabled, shows a toast naming the app and highlights its
        // cell.
        assertTrue(new SharedprefManager(main).getAppNoti("com.example.app0"));
        assertEquals("App 0  has now been added!", ShadowToast.getTextOfLatestToast());
        assertEquals(HIGHLIGHT, background(item(main.findViewById(R.id.rv_applist), "App 0")));
    }

    @Test
    public void theTopRowsSlideAwayAsTheAppListScrollsDownAndReturnOnScrollUp() {
        // Twenty apps give the list enough height to scroll 400 pixels.
        openAppsScreen(20);
        View list = main.findViewById(R.id.rv_applist);
        View top = main.findViewById(R.id.topContainer);
        // Forty steps of 10 pixels scroll 400 pixels down, which must move the top container up by
        // at least its own height.
        for (int i = 0; i < 40; i++) {
            list.scrollBy(0, 10);
        }
        assertTrue(top.getTranslationY() <= -top.getHeight());
        // Twelve steps of 10 pixels back up, 120 pixels in all, are enough to bring the container
        // fully back to a translation of 0.
        for (int i = 0; i < 12; i++) {
            list.scrollBy(0, -10);
        }
        assertEquals(0f, top.getTranslationY(), 0f);
    }
}
