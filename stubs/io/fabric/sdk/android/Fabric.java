// Stand-in for Fabric, the crash-reporting service's entry point: it starts nothing and sends
// nothing, so the app runs without the service.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
