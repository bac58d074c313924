package org.renmeto.forwh.lockerforwhatsapp;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.renmeto.forwh.lockerforwhatsapp.services.AccessibilityService;

/**
 * NavigatorActivity routes here while the accessibility service is off. The button opens the
 * system's accessibility settings; once the service is on, NavigatorActivity routes again.
 */
public class WelcomeASActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_as);

        findViewById(R.id.buttonTurnOn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AccessibilityService.isAccessibilityEnabled(this)) {
            startActivity(new Intent(this, NavigatorActivity.class));
            finish();
        }
    }
}
