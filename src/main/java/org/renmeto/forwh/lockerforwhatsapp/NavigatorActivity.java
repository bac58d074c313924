/*
 * Acts as a router screen. It starts the ads SDK, reads the stored lock type and whether the app's
 * accessibility service is enabled, opens one screen and finishes itself. Without the service, the
 * welcome screen comes first whatever the lock type. With the service, having no lock type leads
 * to the choose-type screen, while a pattern or PIN lock opens that screen with status 1.
 */
package org.renmeto.forwh.lockerforwhatsapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import org.renmeto.forwh.lockerforwhatsapp.services.AccessibilityService;

public class NavigatorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.v("admob", "status:"+initializationStatus.toString());
            }
        });


        // The first two branches differ only in lock type and both open WelcomeASActivity, so the
        // service check alone decides this case.
        if (Memory.getLockType(this) == -1 && !AccessibilityService.isAccessibilityEnabled(NavigatorActivity.this)) {
            startActivity(new Intent(this, WelcomeASActivity.class));
            finish();
        } else if (Memory.getLockType(this) != -1 && !AccessibilityService.isAccessibilityEnabled(NavigatorActivity.this)) {
            startActivity(new Intent(this, WelcomeASActivity.class));
            finish();
        } else if (Memory.getLockType(this) == -1 && AccessibilityService.isAccessibilityEnabled(NavigatorActivity.this)) {
            startActivity(new Intent(this, ChoosePassTypeActivity.class));
            finish();
        } else if (Memory.getLockType(this) == SettingsFragment.PATTERN) {
            Intent mIntent = new Intent(NavigatorActivity.this, SettingPatternLock.class);
            mIntent.putExtra("status", 1);
            // Because finish() follows at once, this activity is gone before any result could come
            // back.
            startActivityForResult(mIntent, 100);
            finish();
        } else if (Memory.getLockType(this) == SettingsFragment.PASSW) {
            Intent mIntent = new Intent(NavigatorActivity.this, SettingsPINActivity.class);
            mIntent.putExtra("status", 1);
            startActivityForResult(mIntent, 200);
            finish();
        }
    }
}
