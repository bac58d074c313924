/*
 * Checks where NavigatorActivity sends the user from the service state and the stored lock type,
 * then the welcome screen and the lock type chooser. Each case reads its result from the next
 * start the shadow application recorded. The chooser opens setup with status 9, while a stored
 * type is checked with status 1.
 */
package org.renmeto.forwh.lockerforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Launch routing, turning the service on, choosing a lock type. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent route() {
        // The navigator chooses while being set up, so its start is read right after.
        Robolectric.buildActivity(NavigatorActivity.class).setup();
        return next();
    }

    /** The README's start command: the manifest's launcher, run as a user would start the app. */
    @Test
    public void launcherOpensWelcomeWhileServiceIsOff() throws Exception {
        // The launch intent comes from the manifest's launcher entry and its class is loaded by
        // name, so the test follows whatever activity that entry names; the route is printed to
        // the test output.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Intent opened = next();
        System.out.println(launcher.getSimpleName() + " opened " + opened.getComponent().getShortClassName());
        assertEquals(WelcomeASActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void routesByServiceStateAndStoredType() {
        Memory.setLockType(app, SettingsFragment.PATTERN);
        // The service being off wins over a stored type.
        assertEquals(WelcomeASActivity.class.getName(), route().getComponent().getClassName());

        // turnOnService lists another service first, so isAccessibilityEnabled must find this one
        // past the first ":" entry.
        OtherApps.turnOnService(app);
        // With the service on, no stored type leads to the chooser, and each stored type to its
        // check screen with status 1.
        Memory.setLockType(app, -1);
        assertEquals(ChoosePassTypeActivity.class.getName(), route().getComponent().getClassName());

        Memory.setLockType(app, SettingsFragment.PATTERN);
        Intent pattern = route();
        assertEquals(SettingPatternLock.class.getName(), pattern.getComponent().getClassName());
        assertEquals(1, pattern.getIntExtra("status", -1));

        Memory.setLockType(app, SettingsFragment.PASSW);
        Intent pin = route();
        assertEquals(SettingsPINActivity.class.getName(), pin.getComponent().getClassName());
        assertEquals(1, pin.getIntExtra("status", -1));
    }

    @Test
    public void welcomeOpensAccessibilitySettingsThenGoesOnOnceServiceIsOn() {
        ActivityController<WelcomeASActivity> controller = Robolectric.buildActivity(WelcomeASActivity.class).setup();
        // While the service is off, resume starts nothing; the button opens the system
        // accessibility settings by action.
        assertNull(next());
        controller.get().findViewById(R.id.buttonTurnOn).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, next().getAction());

        OtherApps.turnOnService(app);
        // Pause and resume run onResume again, which now finds the service on, routes back to the
        // navigator and finishes.
        controller.pause().resume();
        assertEquals(NavigatorActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void choosingALockTypeOpensItsSetup() {
        ChoosePassTypeActivity activity = Robolectric.buildActivity(ChoosePassTypeActivity.class).setup().get();
        activity.rlPassword.performClick();
        Intent pin = next();
        assertEquals(SettingsPINActivity.class.getName(), pin.getComponent().getClassName());
        assertEquals(9, pin.getIntExtra("status", -1));

        activity.rlPattern.performClick();
        Intent pattern = next();
        assertEquals(SettingPatternLock.class.getName(), pattern.getComponent().getClassName());
        assertEquals(9, pattern.getIntExtra("status", -1));

        // Fingerprint only shows a toast and starts nothing.
        activity.rlFingerPrint.performClick();
        assertEquals("Not available in this Device", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }
}
