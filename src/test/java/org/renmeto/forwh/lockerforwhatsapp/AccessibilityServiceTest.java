/*
 * Feeds hand-built accessibility events to one service instance and checks which lock screen it
 * starts and what it writes through Memory. windowOf and clickChat build the two event kinds the
 * service reacts to. next pops the oldest start recorded by the shadow application, so each
 * assertion consumes one start and assertNull(next()) proves none followed. Event order matters,
 * because a window change is judged by the package of the window before it.
 */
package org.renmeto.forwh.lockerforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renmeto.forwh.lockerforwhatsapp.services.AccessibilityService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Locking a chat, and locking WhatsApp or a locked chat when it opens. */
@RunWith(RobolectricTestRunner.class)
public class AccessibilityServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AccessibilityService service;

    @Before
    public void bindService() {
        // Frames now run only when the main looper's clock is moved by idleFor, which the first
        // test does after building MainActivity.
        ShadowChoreographer.setPaused(true);
        // One instance serves every event of a test, so lastPackage carries over from one windowOf
        // call to the next.
        service = Robolectric.setupService(AccessibilityService.class);
    }

    private void windowOf(String packageName) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        service.onAccessibilityEvent(event);
    }

    private void clickChat(String name) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_CLICKED);
        event.setPackageName("com.whatsapp");
        // The service reads only the first text as the chat name, so clickChat("Alice") is seen as
        // "Alice" and the second entry is ignored.
        event.getText().add(name);
        event.getText().add("last message");
        service.onAccessibilityEvent(event);
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Pops one start and expects the given screen with status 1000 and FLAG_ACTIVITY_NEW_TASK,
     * which Android requires for an activity started from a service.
     */
    private void assertLockScreen(Class<?> screen) {
        Intent lock = next();
        assertEquals(screen.getName(), lock.getComponent().getClassName());
        assertEquals(1000, lock.getIntExtra("status", -1));
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void theAddCardLocksTheChatClickedInWhatsApp() {
        // Gives the package manager a launcher activity in com.whatsapp, so the start made by the
        // add card can resolve to that package, as the assertion after the tap expects.
        OtherApps.install(app, "com.whatsapp", Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ContactFragment fragment = (ContactFragment) controller.get().fragmentManager.findFragmentById(R.id.frame_layout);

        fragment.cvAdd.performClick();
        assertTrue(Memory.isSave(app));
        assertEquals("com.whatsapp", next().getComponent().getPackageName());

        clickChat("Alice");
        assertEquals(Arrays.asList("Alice"), Memory.getContactListLocked(app));
        assertFalse(Memory.isSave(app));
        assertNull(next());

        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, fragment.textView.getVisibility());
        assertEquals("Alice", ((TextView) fragment.rv.getChildAt(0).findViewById(R.id.textViewNameContact)).getText().toString());
    }

    @Test
    public void whatsAppFromTheHomeAppAndLockedChatsOpenTheLockScreen() {
        Memory.setUI(app, OtherApps.HOME);
        Memory.setLockWhatsApp(app, true);
        Memory.setLockType(app, SettingsFragment.PATTERN);
        windowOf(OtherApps.HOME);
        // The previous window is the home package stored as UI and the switch is on, so this
        // WhatsApp window calls lock, which picks the pattern screen from the stored type.
        windowOf("com.whatsapp");
        assertLockScreen(SettingPatternLock.class);

        Memory.setLockType(app, SettingsFragment.PASSW);
        Memory.saveContactListLocked(app, new ArrayList<>(Arrays.asList("Alice")));
        // "Bob" is not in the locked list, so nothing starts. The type is read on each lock, so
        // "Alice" gets the PIN screen set just above.
        clickChat("Bob");
        assertNull(next());
        clickChat("Alice");
        assertLockScreen(SettingsPINActivity.class);
    }

    @Test
    public void noLockWhenSwitchedOffWithoutTypeOrBackFromTheLockScreen() {
        Memory.setUI(app, OtherApps.HOME);
        Memory.setLockType(app, SettingsFragment.PATTERN);
        windowOf(OtherApps.HOME);
        windowOf("com.whatsapp");
        assertNull(next());

        Memory.setLockWhatsApp(app, true);
        // The previous window is now this app, not the home package, so WhatsApp does not lock.
        // The repeated WhatsApp event finds WhatsApp before it and does not lock either.
        windowOf(app.getPackageName());
        windowOf("com.whatsapp");
        windowOf("com.whatsapp");
        assertNull(next());

        // -1 matches neither stored type, so lock returns before building an intent.
        Memory.setLockType(app, -1);
        windowOf(OtherApps.HOME);
        windowOf("com.whatsapp");
        assertNull(next());
    }

    @Test
    public void noLockWithinTheDelayAfterAnUnlock() {
        Memory.setLockType(app, SettingsFragment.PASSW);
        Memory.saveContactListLocked(app, new ArrayList<>(Arrays.asList("Alice")));
        // Delay 2 gives 2 × 60000 = 120000 ms; an unlock 60000 ms ago is inside it, so lock
        // returns early, while 180000 ms below is not and locks.
        Memory.setDelay(app, 2);
        Memory.setLastLock(app, System.currentTimeMillis() - 60000);
        clickChat("Alice");
        assertNull(next());

        Memory.setLastLock(app, System.currentTimeMillis() - 3 * 60000);
        clickChat("Alice");
        assertLockScreen(SettingsPINActivity.class);
    }

    @Test
    public void withTheSaveFlagALockedChatIsNotAddedTwiceNorLocked() {
        Memory.setLockType(app, SettingsFragment.PASSW);
        Memory.saveContactListLocked(app, new ArrayList<>(Arrays.asList("Alice")));
        Memory.setSave(app, true);
        // The name is already listed, so the list is not written again and the flag is cleared;
        // the lock branch is an else, so even this locked chat opens no screen.
        clickChat("Alice");
        assertNull(next());
        assertEquals(Arrays.asList("Alice"), Memory.getContactListLocked(app));
        assertFalse(Memory.isSave(app));
    }
}
