package org.renmeto.forwh.lockerforwhatsapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import org.renmeto.forwh.lockerforwhatsapp.services.AccessibilityService;

/**
 * Stands in the other apps that the app meets: the system's accessibility settings, the home app
 * and WhatsApp, through Robolectric's shadows.
 */
public class OtherApps {

    public static final String HOME = "com.example.home";

    public static void turnOnService(Context context) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.example.other/.Service:" + new ComponentName(context, AccessibilityService.class).flattenToString());
    }

    /** Installs an app whose main activity answers the given category. */
    public static void install(Context context, String packageName, String category) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
    }
}
