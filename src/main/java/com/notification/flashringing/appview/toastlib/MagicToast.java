package com.notification.flashringing.appview.toastlib;

import android.content.Context;
import android.widget.Toast;

/**
 * Short information toasts shown to the user.
 */
public class MagicToast {
    public static void showInfo(Context context, String message) {
        // Always the short duration, and the text is shown exactly as passed.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
