// Stand-in for the support library's ContextCompat (not served here): hands on to the platform.
package android.support.v4.content;

import android.content.Context;
import android.content.Intent;

public class ContextCompat {
    public static void startForegroundService(Context context, Intent intent) {
        // The library falls back to startService below API 26, but this stub does not.
        context.startForegroundService(intent);
    }
}
