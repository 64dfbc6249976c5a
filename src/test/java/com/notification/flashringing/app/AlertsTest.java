/*
 * Robolectric tests that drive each alert path from its trigger to the torch: a ringing
 * phone-state broadcast, an SMS broadcast, a notification posted to HoangcutoService, and an
 * accelerometer shake. Each test sets preferences through SharedprefManager and fires the trigger.
 * startRequestedService then runs the service start the app requested as a FlashService.
 * watchTorch samples the camera every 10 ms of main-looper time into a string that is compared
 * with a pattern from Constant.FLASHSTYLE.styler.
 */
package com.notification.flashringing.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.notification.flashringing.Constant;
import com.notification.flashringing.Util.ConditionsTest;
import com.notification.flashringing.Util.SharedprefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
    private Application app;
    private SharedprefManager prefs;

    @Before
    public void phone() {
        app = RuntimeEnvironment.getApplication();
        prefs = new SharedprefManager(app);
        ConditionsTest.battery(app, 80);
    }

    /** The service start that the app asked for, run as the system runs it. */
    private ServiceController<FlashService> startRequestedService() {
        // Runs queued main-looper work, such as broadcast delivery, so that a start request made
        // by a receiver is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the oldest recorded start and removes it from the record; this is null if nothing
        // was requested.
        Intent intent = shadowOf(app).getNextStartedService();
        // Delivered with start id 1; the call test later delivers its cancel as start id 2 to the
        // same service.
        return Robolectric.buildService(FlashService.class, intent).create().startCommand(0, 1);
    }

    /** The torch over the next ticks of 10 ms, '0' on and '1' off, until the service stops. */
    private static String watchTorch(ServiceController<FlashService> service, int ticks) {
        // Reads the service's private field by reflection, so renaming that field breaks every
        // test that watches the torch.
        Camera camera = ReflectionHelpers.getField(service.get(), "camera");
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < ticks; i++) {
            // Each tick moves the main-looper clock 10 ms and runs whatever steps the service
            // posted that are now due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The stop is checked before sampling, so the string ends with the last tick before
            // the service stopped itself. A finished pattern therefore gives a string shorter than
            // the tick budget.
            if (shadowOf(service.get()).isStoppedBySelf()) {
                break;
            }
            // Both conditions are required, so a torch mode left set while preview is off counts
            // as off.
            boolean on = Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode())
                    && shadowOf(camera).isPreviewing();
            seen.append(on ? '0' : '1');
        }
        return seen.toString();
    }

    @Test
    public void ringingFlashesTheCallStyleUntilTheCallIsAnswered() {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        prefs.setFlashtype(5);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // The broadcast is sent twice. The size check after the call is answered shows that the
        // repeat requested no second start.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        ServiceController<FlashService> service = startRequestedService();
        // A ringing call keeps flashing, so only the first 30 ticks are compared with the first 30
        // characters of style 5.
        assertEquals(Constant.FLASHSTYLE.styler[5].substring(0, 30), watchTorch(service, 30));

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // No broadcast is sent for the answered call; the app must see the change through the
        // telephony manager once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(app).getAllStartedServices().size());
        Intent cancel = shadowOf(app).getNextStartedService();
        assertEquals(FlashService.INCOMING_CALL_CANCEL, cancel.getAction());
        // The cancel must stop the service before the next tick, so no sample is taken.
        service.withIntent(cancel).startCommand(0, 2);
        assertEquals("", watchTorch(service, 2));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        prefs.setStateIncoming(false);
        // Clears the earlier records so that only starts from this new ring are checked. If no
        // start was requested, the loop passes without checking anything.
        shadowOf(app).clearStartedServices();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            assertEquals(FlashService.INCOMING_CALL_CANCEL, started.getAction());
        }
        assertTrue(shadowOf(startRequestedService().get()).isStoppedBySelf());
    }

    @Test
    public void anSmsFlashesTheSmsStyleTheChosenNumberOfTimes() {
        prefs.setStyleSMS(0);
        // Two passes of style 0 fit well inside 200 ticks, so the whole string must be exactly the
        // style twice and then a stop.
        prefs.setTimeSMS(2);
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        String style = Constant.FLASHSTYLE.styler[0];
        ServiceController<FlashService> service = startRequestedService();
        assertEquals(style + style, watchTorch(service, 200));
        Camera camera = ReflectionHelpers.getField(service.get(), "camera");
        // Destroying the service must release the camera it opened.
        service.destroy();
        assertTrue(shadowOf(camera).isReleased());

        prefs.setStateSMS(false);
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // With SMS alerts off, the broadcast must request no start at all.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * The package name serves as both package and op package, with notification id 1 and a null
     * tag.
     */
    private void post(HoangcutoService listener, String packageName) {
        listener.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null, 0, 0, 0,
                new Notification(), Process.myUserHandle(), 0L));
    }

    @Test
    public void aNotificationFromAChosenAppFlashesTheNotificationStyle() {
        // The listener is created directly and called directly, without a bound notification
        // session.
        HoangcutoService listener = Robolectric.buildService(HoangcutoService.class).create().get();
        post(listener, "com.example.other");
        assertNull(shadowOf(app).getNextStartedService());
        prefs.setAppNoti("com.example.chat", true);
        prefs.setStylenoti(7);
        post(listener, "com.example.chat");
        // Style 7 plays once within 200 ticks and then the service stops itself.
        assertEquals(Constant.FLASHSTYLE.styler[7], watchTorch(startRequestedService(), 200));
    }

    @Test
    public void shakingStopsARunningFlashOnlyWhenShakeToStopIsOn() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Registering a fake accelerometer gives the service a sensor to listen to. Any sensor
        // events in this test come only from the explicit sends below.
        shadowOf(sensors).addSensor(accelerometer);
        // Strong readings on x and y; the resting reading used later is {0, 0, 9.8}, gravity
        // alone.
        float[] shake = {30f, 20f, 9.8f};
        String style = Constant.FLASHSTYLE.styler[2];

        prefs.setStateShaketostop(false);
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        ServiceController<FlashService> service = startRequestedService();
        assertEquals(style.substring(0, 5), watchTorch(service, 5));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, shake).build());
        // With shake-to-stop off, the shake changes nothing, and style 2 plays on from its sixth
        // character to its end.
        assertEquals(style.substring(5), watchTorch(service, 200));
        service.destroy();
        // Destroying the service must unregister its sensor listener.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        prefs.setStateShaketostop(true);
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        service = startRequestedService();
        assertEquals(style.substring(0, 5), watchTorch(service, 5));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.8f}).build());
        // A resting reading is not a shake, so the next two characters of the pattern still play.
        assertEquals(style.substring(5, 7), watchTorch(service, 2));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, shake).build());
        // With shake-to-stop on, the shake stops the service before the next sample.
        assertEquals("", watchTorch(service, 2));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
