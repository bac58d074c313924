/*
 * Records a new unlock pattern or checks a drawn one against the stored pattern, depending on the
 * integer "status" extra. Status 0 or 9 starts a two-step set flow: the step-1 listener captures a
 * drawing into newPattern, the Continue button swaps it for the step-2 listener, and step 2 saves
 * the pattern and lock type through Memory only when a second drawing matches. Status 1 or 1000
 * attaches only the step-3 listener, which compares each drawing with the pattern Memory already
 * holds. Any other status, or a missing one, finishes the activity at once.
 */
package org.renmeto.forwh.lockerforwhatsapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class SettingPatternLock extends AppCompatActivity {

    public TextView textViewTitle;
    public PatternLockView patternLockView;
    /**
     * One listener per stage. Stages are changed by swapping which listener is attached to
     * patternLockView, not by branching inside a single listener.
     */
    public PatternLockViewListener patternLockViewListenerStep1;
    public PatternLockViewListener patternLockViewListenerStep2;
    public PatternLockViewListener patternLockViewListenerStep3;
    public Button btnBack;
    public Button btnContinue;
    public Context context;
    /**
     * String form of the step-1 drawing. It stays empty until step 1 completes, and step 2
     * compares each confirming drawing against it.
     */
    public String newPattern = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pattern_lock);
        // Kept as a field so the anonymous listeners below can pass the activity to Memory and
        // Toast.
        context = this;
        btnBack = findViewById(R.id.buttonBack);
        btnContinue = findViewById(R.id.buttonContinue);
        textViewTitle = findViewById(R.id.textViewtitle);
        patternLockView = findViewById(R.id.pattern_lock_view);

        // Banner ad requested on create. Its listener only logs load, failure code and close.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.v("admob", "status:onadloded");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.v("admob", "status:failed" + i);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                Log.v("admob", "status:close");
            }
        });
        // Step 1 of setting a pattern. It records the first drawing and offers Continue.
        patternLockViewListenerStep1 = new PatternLockViewListener() {
            @Override
            public void onStarted() {
                textViewTitle.setText("Draw an unlock pattern");
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                textViewTitle.setText("Pattern record");
                // Each step converts dots with the same PatternLockUtils call, so every comparison
                // in this class is plain string equality.
                newPattern = PatternLockUtils.patternToString(patternLockView, pattern);
                btnContinue.setVisibility(View.VISIBLE);
                // The click handler is replaced on every completion. If the user draws again in
                // step 1, newPattern and the handler are refreshed, and Continue always advances
                // with the latest drawing.
                btnContinue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textViewTitle.setText("Draw the pattern again to confrim");
                        btnContinue.setVisibility(View.GONE);
                        patternLockView.clearPattern();
                        // Step 1 is removed before step 2 is added, so the confirming drawing is
                        // not also recorded as a new first pattern.
                        patternLockView.removePatternLockListener(patternLockViewListenerStep1);
                        patternLockView.addPatternLockListener(patternLockViewListenerStep2);
                    }
                });
            }

            @Override
            public void onCleared() {
                // Any clear returns the buttons to the cancel state, with Continue hidden until a
                // drawing completes.
                setOnPatternIsClear();
            }
        };
        patternLockViewListenerStep2 = new PatternLockViewListener() {
            @Override
            public void onStarted() {
                textViewTitle.setText("Draw the pattern again to confrim");

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // The pattern is saved only when both drawings pass through the same dots in the
                // same order, because both give the same string. Only then are the pattern and the
                // PATTERN lock type written.
                if (newPattern.equals(PatternLockUtils.patternToString(patternLockView, pattern))) {
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                    Memory.setPattern(context, newPattern);
                    Memory.setLockType(context, SettingsFragment.PATTERN);
                    // Status 9 makes MainActivity the root of a new, cleared task. Status 0 simply
                    // returns to the caller.
                    if(getIntent().getExtras().getInt("status",-1)==9){
                        Intent i = new Intent(SettingPatternLock.this, MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }
                    else {
                        finish();
                    }
                    Toast.makeText(context,"Correct!",Toast.LENGTH_SHORT).show();
                } else {
                    // On a mismatch step 2 stays attached, so the user can draw again. Back
                    // finishes without saving anything.
                    textViewTitle.setText("Wrong pattern - please try");
                    Toast.makeText(context,"Worng",Toast.LENGTH_SHORT).show();
                    btnContinue.setVisibility(View.GONE);
                    btnBack.setVisibility(View.VISIBLE);
                    btnBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                }
            }

            @Override
            public void onCleared() {
                setOnPatternIsClear();
            }
        };
        // Verification mode. It checks drawings against the stored pattern and never writes a
        // pattern.
        patternLockViewListenerStep3 = new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                if (Memory.getPattern(context).equals(PatternLockUtils.patternToString(patternLockView, pattern))) {
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                    // Status 1000 stores the unlock time in milliseconds and closes. The other
                    // status that reaches here, 1, opens MainActivity in a cleared task.
                    if(getIntent().getExtras().getInt("status",-1)==1000){
                        Memory.setLastLock(context,System.currentTimeMillis());
                        finish();
                    }else{

                        Intent i = new Intent(SettingPatternLock.this, MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        Toast.makeText(context,"Correct",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Step 3 stays attached after a wrong drawing, so retries are checked the same
                    // way.
                    textViewTitle.setText("Wrong pattern - please try");
                    Toast.makeText(context,"Worng",Toast.LENGTH_SHORT).show();
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                }
            }

            @Override
            public void onCleared() {

            }
        };

        // Routes on "status", with -1 standing in when the key is absent. 0 and 9 start setting a
        // pattern, 1 and 1000 start verification, and anything else finishes.
        if (getIntent().getExtras().getInt("status", -1) == 0||getIntent().getExtras().getInt("status", -1) == 9)

        {
            setOnPatternIsClear();
            textViewTitle.setText("Draw an unlock pattern");
            patternLockView.addPatternLockListener(patternLockViewListenerStep1);
        } else if(getIntent().getExtras().getInt("status", -1)==1||getIntent().getExtras().getInt("status", -1)==1000){
            btnContinue.setVisibility(View.GONE);
            btnBack.setVisibility(View.GONE);
            textViewTitle.setText("Draw an unlock pattern");
            // After these calls only step 3 handles drawings in verification mode.
            patternLockView.removePatternLockListener(patternLockViewListenerStep2);
            patternLockView.removePatternLockListener(patternLockViewListenerStep1);
            patternLockView.addPatternLockListener(patternLockViewListenerStep3);
        }else finish();
    }

    /**
     * Cancel state: Back reads CANCEL and finishes, and Continue is hidden.
     */
    public void setOnPatternIsClear() {
        btnBack.setText("CANCEL");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnContinue.setText("CONTINUE");
        btnContinue.setVisibility(View.GONE);

    }

    /**
     * Redraw state: Back clears the drawing when tapped. Both buttons are hidden here, so they
     * need to be shown elsewhere before use.
     */
    public void setOnPatternDraw() {
        btnBack.setText("REDRAW");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patternLockView.clearPattern();
            }
        });
        btnContinue.setText("CONTINUE");
        btnContinue.setVisibility(View.GONE);
        btnBack.setVisibility(View.GONE);
    }

    /**
     * When isClear is false, only Back shows. When it is true, Continue's handler becomes Finish,
     * which saves newPattern and the PATTERN lock type and then closes; Continue's visibility is
     * not changed here.
     */
    public void setOnPatternFinish(boolean isClear) {
        if (!isClear) {
            btnContinue.setVisibility(View.GONE);
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.VISIBLE);
            btnContinue.setText("FINISH");
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Memory.setPattern(context, newPattern);
                    Memory.setLockType(context, SettingsFragment.PATTERN);
                    finish();
                }
            });
        }
    }

    /**
     * super is not called, so the system back key does nothing. The screen closes only through its
     * buttons or a completed drawing.
     */
    @Override
    public void onBackPressed() {

    }

}
