/*
 * Opens the pattern and PIN screens with a chosen "status" extra, feeds input by touch events or
 * by typing and tapping OK, then checks Memory, whether the screen finishes and whether
 * MainActivity starts. Status 9 and 0 record a lock entered twice, 9 ending in MainActivity and 0
 * in finishing; 1000 unlocks, stamps the last lock time and finishes; 1 unlocks and opens
 * MainActivity.
 */
package org.renmeto.forwh.lockerforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.andrognito.patternlockview.PatternLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Recording and checking a pattern by touch, and a typed PIN. */
@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private <T extends Activity> T open(Class<T> screen, int status) {
        // setup carries the activity through to resumed and visible, so the pattern view has the
        // size draw divides.
        return Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("status", status)).setup().get();
    }

    private void assertOpenedMain() {
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Drags a finger over the centres of the given dots, numbered 0 to 8 row by row. */
    private static void draw(PatternLockView view, int... dots) {
        assertTrue(view.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < dots.length; i++) {
            // Dot 5 gives column 5 % 3 = 2 and row 5 / 3 = 1 by integer division, so the touch
            // lands at x = 2.5 × width / 3 and y = 1.5 × height / 3, the centre of the middle
            // row's right cell.
            x = (dots[i] % 3 + 0.5f) * view.getWidth() / 3;
            y = (dots[i] / 3 + 0.5f) * view.getHeight() / 3;
            // The first touch is a DOWN and the rest are MOVEs; x and y live outside the loop so
            // the ending UP comes at the last dot.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private SettingPatternLock recordPattern(int status, int[] first, int[] second) {
        SettingPatternLock activity = open(SettingPatternLock.class, status);
        draw(activity.patternLockView, first);
        activity.btnContinue.performClick();
        draw(activity.patternLockView, second);
        return activity;
    }

    @Test
    public void recordsAPatternDrawnTwice() {
        int[] pattern = {0, 1, 2, 5};
        recordPattern(9, pattern, pattern);
        // The stored pattern is the dot numbers in drawing order, joined as a string.
        assertEquals("0125", Memory.getPattern(app));
        assertEquals(SettingsFragment.PATTERN, (int) Memory.getLockType(app));
        assertOpenedMain();

        // Status 0 stores the new pattern but finishes instead of starting MainActivity.
        assertTrue(recordPattern(0, new int[]{4, 8}, new int[]{4, 8}).isFinishing());
        assertEquals("48", Memory.getPattern(app));
    }

    @Test
    public void aDifferentSecondPatternStoresNothing() {
        SettingPatternLock activity = recordPattern(9, new int[]{0, 1, 2}, new int[]{0, 4, 8});
        assertEquals("Wrong pattern - please try", activity.textViewTitle.getText().toString());
        // After a mismatch the pattern stays empty and the lock type stays -1.
        assertEquals("", Memory.getPattern(app));
        assertEquals(-1, (int) Memory.getLockType(app));
        assertFalse(activity.isFinishing());
        activity.btnBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theStoredPatternUnlocks() {
        Memory.setPattern(app, "0125");
        SettingPatternLock activity = open(SettingPatternLock.class, 1000);
        // Three of the four dots in check mode: the screen stays open and the last lock time is
        // untouched.
        draw(activity.patternLockView, 0, 1, 2);
        assertEquals("Wrong pattern - please try", activity.textViewTitle.getText().toString());
        assertFalse(activity.isFinishing());
        assertEquals(0, Memory.getLastLock(app));

        draw(activity.patternLockView, 0, 1, 2, 5);
        assertTrue(activity.isFinishing());
        assertTrue(Memory.getLastLock(app) > 0);

        draw(open(SettingPatternLock.class, 1).patternLockView, 0, 1, 2, 5);
        assertOpenedMain();
    }

    private SettingsPINActivity enter(SettingsPINActivity activity, String... pins) {
        for (String pin : pins) {
            activity.editTextPIN.setText(pin);
            activity.btnOk.performClick();
        }
        return activity;
    }

    @Test
    public void recordsAPINEnteredTwice() {
        // The first "1234" is held in newPIN and the second matches it, so the PIN and PASSW are
        // stored and status 9 opens MainActivity.
        enter(open(SettingsPINActivity.class, 9), "1234", "1234");
        assertEquals("1234", Memory.getPIN(app));
        assertEquals(SettingsFragment.PASSW, (int) Memory.getLockType(app));
        assertOpenedMain();

        assertTrue(enter(open(SettingsPINActivity.class, 0), "42", "42").isFinishing());
        assertEquals("42", Memory.getPIN(app));
    }

    @Test
    public void anEmptyOrMismatchedPINStoresNothing() {
        // An empty entry only shows a message; then "1234" is held and "4321" differs, so newPIN
        // is cleared and nothing reaches Memory. Back in setup mode finishes.
        SettingsPINActivity activity = enter(open(SettingsPINActivity.class, 0), "");
        assertEquals("The PIN is empty - please enter a PIN", activity.textViewTitle.getText().toString());
        enter(activity, "1234", "4321");
        assertEquals("The PINs do not match - enter a new PIN", activity.textViewTitle.getText().toString());
        assertEquals("", Memory.getPIN(app));
        assertEquals(-1, (int) Memory.getLockType(app));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theStoredPINUnlocks() {
        Memory.setPIN(app, "1234");
        SettingsPINActivity activity = enter(open(SettingsPINActivity.class, 1000), "9999");
        assertEquals("Wrong PIN - please try", activity.textViewTitle.getText().toString());
        // Back is ignored in check mode, so the screen stays until the right PIN, which stamps the
        // last lock time and finishes.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(0, Memory.getLastLock(app));

        enter(activity, "1234");
        assertTrue(activity.isFinishing());
        assertTrue(Memory.getLastLock(app) > 0);

        enter(open(SettingsPINActivity.class, 1), "1234");
        assertOpenedMain();
    }
}
