/*
 * Lets the user pick how the lock works. The password and pattern rows each open their setup
 * screen with extra "status" set to 9 and request code 100. The fingerprint row only shows a
 * toast. The three rows are looked up once in onCreate and hold no other state.
 */
package org.renmeto.forwh.lockerforwhatsapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ChoosePassTypeActivity extends AppCompatActivity {

    public RelativeLayout rlPattern , rlPassword , rlFingerPrint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pass_type);

        rlPattern = findViewById(R.id.rl_pattern);
        rlPassword = findViewById(R.id.rl_password);
        rlFingerPrint = findViewById(R.id.rl_finger_print);

        rlPassword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(ChoosePassTypeActivity.this, SettingsPINActivity.class);
                        // Status 9 marks this choose-a-type path. NavigatorActivity opens the same
                        // two screens with status 1 when a lock type is already stored.
                        mIntent.putExtra("status",9);
                        startActivityForResult(mIntent, 100);

                    }
                });

        rlPattern.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(ChoosePassTypeActivity.this, SettingPatternLock.class);
                        mIntent.putExtra("status",9);
                        startActivityForResult(mIntent, 100);
                    }
                });

        rlFingerPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fingerprint is never offered; every tap just shows this short toast.
                Toast.makeText(ChoosePassTypeActivity.this, "Not available in this Device", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
