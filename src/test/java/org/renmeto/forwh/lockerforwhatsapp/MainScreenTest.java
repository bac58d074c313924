/*
 * Opens MainActivity and checks the two tabs, the locked chats list and each settings control
 * through the fragment in frame_layout, Memory and the starts, toasts and dialogs the shadows
 * record. Frames are paused before each test and advanced 100 ms at a time by runFrames after each
 * step that changes the screen.
 */
package org.renmeto.forwh.lockerforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The main screen's tabs, the locked chats list and the settings. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Icon filters are compared to this with equals, so the selected tab is recognised by its
     * green colour in SRC_IN mode.
     */
    private static final PorterDuffColorFilter GREEN = new PorterDuffColorFilter(Color.parseColor("#16d173"), PorterDuff.Mode.SRC_IN);
    private final Application app = RuntimeEnvironment.getApplication();

    /** Frames run only as the clock moves, since the empty list's add card shakes without end. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    private static void runFrames() {
        // Moving the paused main looper 100 ms runs the tasks and frames due in that span, so the
        // screen catches up after a tab click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private MainActivity openMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runFrames();
        return activity;
    }

    private Fragment shown(MainActivity activity) {
        return activity.fragmentManager.findFragmentById(R.id.frame_layout);
    }

    private SettingsFragment openSettings() {
        // The settings tab is expected to store this home package as the UI package, as
        // settingsStartSetupAndStoreOptions checks; the service compares the previous window
        // against it.
        OtherApps.install(app, OtherApps.HOME, Intent.CATEGORY_HOME);
        MainActivity activity = openMain();
        activity.rlSettings.performClick();
        runFrames();
        return (SettingsFragment) shown(activity);
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void opensOnTheContactsTabAndSwitchesToSettings() {
        OtherApps.install(app, OtherApps.HOME, Intent.CATEGORY_HOME);
        MainActivity activity = openMain();
        assertTrue(shown(activity) instanceof ContactFragment);
        assertEquals(GREEN, activity.ivHome.getColorFilter());

        activity.rlSettings.performClick();
        runFrames();
        assertTrue(shown(activity) instanceof SettingsFragment);
        assertEquals(GREEN, activity.ivSettings.getColorFilter());
        // Only the selected tab's icon keeps the green filter.
        assertFalse(GREEN.equals(activity.ivHome.getColorFilter()));
    }

    @Test
    public void listsLockedChatsAndDeletesARow() {
        Memory.saveContactListLocked(app, new ArrayList<>(Arrays.asList("Alice", "Bob")));
        ContactFragment fragment = (ContactFragment) shown(openMain());
        assertEquals(View.GONE, fragment.textView.getVisibility());
        View first = fragment.rv.getChildAt(0);
        assertEquals("Alice", ((TextView) first.findViewById(R.id.textViewNameContact)).getText().toString());
        // Each row shows the chat name and its first letter.
        assertEquals("A", ((TextView) first.findViewById(R.id.textViewFirstLetter)).getText().toString());

        // The first tap removes "Alice" from the stored list, leaving "Bob".
        first.findViewById(R.id.delete).performClick();
        // A second tap while the row is being removed deletes nothing more.
        first.findViewById(R.id.delete).performClick();
        assertEquals(Arrays.asList("Bob"), Memory.getContactListLocked(app));
    }

    @Test
    public void contactListKeepsItsChats() {
        Memory.saveContactList(app, new ArrayList<>(Arrays.asList(new Chat(1, "Alice", "+100", true))));
        // assertEquals compares the lists item by item with Chat's equals, so the saved chat must
        // come back equal to the one saved.
        assertEquals(Arrays.asList(new Chat(1, "Alice", "+100", true)), Memory.getContactList(app));
    }

    @Test
    public void withNoLockedChatsTheHintShows() {
        ContactFragment fragment = (ContactFragment) shown(openMain());
        assertEquals(View.VISIBLE, fragment.textView.getVisibility());
        assertEquals(0, fragment.rv.getChildCount());
    }

    @Test
    public void settingsStartSetupAndStoreOptions() {
        SettingsFragment fragment = openSettings();
        // With no delay stored the label reads "Never".
        assertEquals(OtherApps.HOME, Memory.getUI(app));
        assertEquals("Never", fragment.tvDelay.getText().toString());

        // With no lock type stored the edit icon only shows a toast; each radio button starts its
        // type's setup, the PIN one with status 0.
        fragment.ivEditPattern.performClick();
        assertEquals("Choose this type of locke before.", ShadowToast.getTextOfLatestToast());
        fragment.rbPassword.performClick();
        Intent pin = next();
        assertEquals(SettingsPINActivity.class.getName(), pin.getComponent().getClassName());
        assertEquals(0, pin.getIntExtra("status", -1));
        fragment.rbPattern.performClick();
        assertEquals(SettingPatternLock.class.getName(), next().getComponent().getClassName());

        // Fingerprint is refused with a toast and its radio button is left unchecked.
        fragment.rbFingerPrint.performClick();
        assertEquals("Not available in this Device", ShadowToast.getTextOfLatestToast());
        assertFalse(fragment.rbFingerPrint.isChecked());

        fragment.labeledSwitch.performClick();
        assertTrue(Memory.isWhatsAppLock(app));

        fragment.cvDelay.performClick();
        AlertDialog delay = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The item at index 3 stores a delay of 3 and the label shows "3 min".
        shadowOf(delay).clickOnItem(3);
        assertEquals(3, Memory.getDelay(app));
        assertEquals("3 min", fragment.tvDelay.getText().toString());

        fragment.cvAbout.performClick();
        assertEquals("About", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void editIconReopensSetupOfTheActiveType() {
        Memory.setLockType(app, SettingsFragment.PATTERN);
        SettingsFragment fragment = openSettings();
        // A stored type checks its radio button and shows its edit icon without starting setup;
        // only the edit icon starts it, with status 0.
        assertTrue(fragment.rbPattern.isChecked());
        assertEquals(View.VISIBLE, fragment.ivEditPattern.getVisibility());
        assertNull(next());

        fragment.ivEditPattern.performClick();
        Intent pattern = next();
        assertEquals(SettingPatternLock.class.getName(), pattern.getComponent().getClassName());
        assertEquals(0, pattern.getIntExtra("status", -1));
    }
}
