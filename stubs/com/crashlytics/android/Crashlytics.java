// Stand-in for the Crashlytics kit of the crash-reporting service: nothing is reported.
package com.crashlytics.android;

public class Crashlytics {
}
