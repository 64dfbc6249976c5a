package com.notification.flashringing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Starts the app from its launcher activity as a user would, granting each permission when asked,
 * and prints the texts that the main screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Each answer leads to the next request. After the last one the splash finishes itself.
        while (!splash.isFinishing()) {
            System.out.println("Asked for " + answerPermissionRequest(splash, PackageManager.PERMISSION_GRANTED) + ": granted");
        }
        // Starts the main screen with the very intent the splash sent.
        Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        System.out.println("Opened " + main.getClass().getSimpleName() + ":");
        print(main.getWindow().getDecorView());
    }

    /**
     * Answers the activity's pending permission request the way the system's permission screen
     * does, and returns the permission that was asked for.
     */
    static String answerPermissionRequest(Activity activity, int grantResult) {
        // The request is taken as the activity started for a result that carries the permission
        // names. With none pending, this throws.
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            // Granted before the result is delivered, so the check on receipt finds the permission
            // held.
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{grantResult}));
        // Only the first name is returned and only one result is sent back, since each request
        // here asks for a single permission.
        return names[0];
    }

    private static void print(View view) {
        // Hidden views and all their children are skipped, such as the settings panel.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
