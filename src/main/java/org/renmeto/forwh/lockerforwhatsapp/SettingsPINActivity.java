package org.renmeto.forwh.lockerforwhatsapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen for setting and checking the PIN lock, with the same "status" modes as
 * SettingPatternLock: 0 or 9 records a new PIN, 1 or 1000 checks the stored one, and any other
 * value closes the screen at once.
 */
public class SettingsPINActivity extends AppCompatActivity {

    public TextView textViewTitle;
    public EditText editTextPIN;
    public Button btnOk;
    public Context context;
    public int status;
    /**
     * PIN entered in the first step of recording; empty until then.
     */
    public String newPIN = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_pin);
        context = this;
        textViewTitle = findViewById(R.id.textViewtitle);
        editTextPIN = findViewById(R.id.editTextPIN);
        btnOk = findViewById(R.id.buttonOk);
        status = getIntent().getExtras().getInt("status", -1);

        if (status == 0 || status == 9) {
            textViewTitle.setText("Enter a new PIN");
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recordPIN(editTextPIN.getText().toString());
                }
            });
        } else if (status == 1 || status == 1000) {
            textViewTitle.setText("Enter your PIN");
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkPIN(editTextPIN.getText().toString());
                }
            });
        } else finish();
    }

    /**
     * The first PIN is kept, the second must match it; only then are the PIN and the lock type
     * stored. A mismatch starts again from the first step.
     */
    public void recordPIN(String pin) {
        editTextPIN.setText("");
        if (pin.isEmpty()) {
            textViewTitle.setText("The PIN is empty - please enter a PIN");
        } else if (newPIN.isEmpty()) {
            newPIN = pin;
            textViewTitle.setText("Enter the PIN again to confirm");
        } else if (!newPIN.equals(pin)) {
            newPIN = "";
            textViewTitle.setText("The PINs do not match - enter a new PIN");
        } else {
            Memory.setPIN(context, pin);
            Memory.setLockType(context, SettingsFragment.PASSW);
            if (status == 9) {
                openMain();
            } else {
                finish();
            }
        }
    }

    public void checkPIN(String pin) {
        editTextPIN.setText("");
        if (Memory.getPIN(context).equals(pin)) {
            if (status == 1000) {
                Memory.setLastLock(context, System.currentTimeMillis());
                finish();
            } else {
                openMain();
            }
        } else {
            textViewTitle.setText("Wrong PIN - please try");
        }
    }

    /**
     * Opens MainActivity as a fresh task.
     */
    public void openMain() {
        Intent i = new Intent(SettingsPINActivity.this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * Back leaves the setup modes without storing anything, and does nothing in the check modes.
     */
    @Override
    public void onBackPressed() {
        if (status != 1 && status != 1000)
            super.onBackPressed();
    }
}
