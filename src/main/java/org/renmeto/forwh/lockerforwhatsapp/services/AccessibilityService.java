package org.renmeto.forwh.lockerforwhatsapp.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import org.renmeto.forwh.lockerforwhatsapp.Memory;
import org.renmeto.forwh.lockerforwhatsapp.SettingPatternLock;
import org.renmeto.forwh.lockerforwhatsapp.SettingsFragment;
import org.renmeto.forwh.lockerforwhatsapp.SettingsPINActivity;

import java.util.ArrayList;

/**
 * Watches window changes and clicks. While Memory.isSave is set, a click on a WhatsApp chat row
 * adds that chat's name to the locked list. Otherwise it opens the lock screen of the stored type
 * when WhatsApp comes to the front straight from the home app, or when a locked chat is clicked.
 */
public class AccessibilityService extends android.accessibilityservice.AccessibilityService {

    public static String WHATSAPP = "com.whatsapp";
    /**
     * Package of the window that came to the front before the current one.
     */
    public String lastPackage;

    /**
     * True when Settings.Secure's list of enabled accessibility services names this service.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null)
            return false;
        ComponentName me = new ComponentName(context, AccessibilityService.class);
        for (String service : TextUtils.split(enabled, ":")) {
            if (me.equals(ComponentName.unflattenFromString(service)))
                return true;
        }
        return false;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        String packageName = String.valueOf(event.getPackageName());
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            // Coming back from the app's own lock screen, lastPackage is this app, so no new lock.
            if (packageName.equals(WHATSAPP) && Memory.getUI(this).equals(lastPackage) && Memory.isWhatsAppLock(this))
                lock();
            lastPackage = packageName;
        } else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED && packageName.equals(WHATSAPP)
                && !event.getText().isEmpty()) {
            // The first text of a chat row is the chat's name.
            String name = String.valueOf(event.getText().get(0));
            ArrayList<String> locked = Memory.getContactListLocked(this);
            if (Memory.isSave(this)) {
                if (!locked.contains(name)) {
                    locked.add(name);
                    Memory.saveContactListLocked(this, locked);
                }
                Memory.setSave(this, false);
            } else if (locked.contains(name)) {
                lock();
            }
        }
    }

    /**
     * Opens the lock screen of the stored type with status 1000, unless no type is stored or the
     * last unlock lies within the chosen delay.
     */
    public void lock() {
        if (System.currentTimeMillis() - Memory.getLastLock(this) < Memory.getDelay(this) * 60000L)
            return;
        Class<?> screen;
        if (Memory.getLockType(this) == SettingsFragment.PATTERN)
            screen = SettingPatternLock.class;
        else if (Memory.getLockType(this) == SettingsFragment.PASSW)
            screen = SettingsPINActivity.class;
        else
            return;
        Intent mIntent = new Intent(this, screen);
        mIntent.putExtra("status", 1000);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mIntent);
    }

    @Override
    public void onInterrupt() {
    }
}
