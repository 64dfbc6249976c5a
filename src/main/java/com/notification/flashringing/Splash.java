package com.notification.flashringing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.notification.flashringing.appview.toastlib.MagicToast;

/**
 * Launcher: asks in turn for the camera, the phone state and the SMS permissions, then opens the
 * main screen. A refused permission is told to the user and the app goes on without it.
 */
public class Splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the chain camera, then phone state, then SMS. Each step's handler, granted or
        // refused, asks for the next, and the SMS step opens the main screen.
        SplashPermissionsDispatcher.cameraRequestPermissionWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the results on lets the dispatcher pick the granted, denied or never-ask-again
        // handler for this request.
        SplashPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void cameraRequestPermission() {
        SplashPermissionsDispatcher.readPhoneStateRequestPermissionWithPermissionCheck(this);
    }

    void readPhoneStateRequestPermission() {
        SplashPermissionsDispatcher.receiveSMSRequestPermissionWithPermissionCheck(this);
    }

    void receiveSMSRequestPermission() {
        // Finishing keeps Back on the main screen from returning to this launcher.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    void onCAMERAManagerDenied() {
        MagicToast.showInfo(this, "Without the camera permission nothing will flash.");
        // A refusal goes on exactly as a grant would, so the app opens without the permission.
        cameraRequestPermission();
    }

    void onCAMERAManagerNeverAskAgain() {
        // The system no longer shows its dialog for this permission, so the settings page is
        // opened first. The step then continues as for a plain refusal.
        openAppSettings();
        onCAMERAManagerDenied();
    }

    void onREAD_PHONE_STATEManagerDenied() {
        MagicToast.showInfo(this, "Without the phone state permission incoming calls will not flash.");
        readPhoneStateRequestPermission();
    }

    void onREAD_PHONE_STATEManagerNeverAskAgain() {
        openAppSettings();
        onREAD_PHONE_STATEManagerDenied();
    }

    void onRECEIVE_SMSManagerDenied() {
        MagicToast.showInfo(this, "Without the SMS permission new messages will not flash.");
        receiveSMSRequestPermission();
    }

    void onRECEIVE_SMSManagerNeverAskAgain() {
        openAppSettings();
        onRECEIVE_SMSManagerDenied();
    }

    /**
     * This app's page in the system settings, where a permission refused for good can be granted.
     */
    private void openAppSettings() {
        // The data is "package:" followed by this app's package name.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null)));
    }
}
