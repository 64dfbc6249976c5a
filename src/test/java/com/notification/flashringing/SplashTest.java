/*
 * Tests the launcher's permission chain: camera, then phone state, then SMS. When all three are
 * already held, Splash opens the main screen and finishes at once. When the permissions are
 * answered one by one through StartApp.answerPermissionRequest, each refusal shows a toast, and
 * the main screen still opens.
 */
package com.notification.flashringing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void withThePermissionsHeldTheLauncherOpensTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // All three permissions are granted before launch, so the chain runs straight through
        // without showing any request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECEIVE_SMS);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aDenialAndANeverAskAgainAreToldAndTheAppStillOpens() {
        Application app = RuntimeEnvironment.getApplication();
        // With the rationale flag set, the phone state refusal counts as a plain denial. The SMS
        // refusal has no rationale flag, so it counts as never-ask-again, which also opens the
        // app's settings page.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The requests arrive in a fixed order: camera, then phone state, then SMS.
        assertEquals(Manifest.permission.CAMERA, StartApp.answerPermissionRequest(splash, PackageManager.PERMISSION_GRANTED));
        assertEquals(Manifest.permission.READ_PHONE_STATE, StartApp.answerPermissionRequest(splash, PackageManager.PERMISSION_DENIED));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("phone state"));
        assertEquals(Manifest.permission.RECEIVE_SMS, StartApp.answerPermissionRequest(splash, PackageManager.PERMISSION_DENIED));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("SMS"));
        // The newest started activity comes first: the main screen, then this app's settings page.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The settings page was started before the main screen, so it is the second activity read
        // here.
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is addressed by a package URI built from this app's package name.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(splash.isFinishing());
    }
}
