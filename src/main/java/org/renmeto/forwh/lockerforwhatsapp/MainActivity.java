/*
 * Hosts two tabs in frame_layout: the contact list and settings. Each tab row swaps in a new
 * fragment instance and tints its own icon green while the other turns white. onCreate clicks the
 * contact tab so it appears first. The Mobile Ads SDK is started here and its status is only
 * logged.
 */
package org.renmeto.forwh.lockerforwhatsapp;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity extends AppCompatActivity {


    public FragmentManager fragmentManager;
    public RelativeLayout rlSettings, rlList;
    public ImageView ivSettings, ivHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        fragmentManager = getSupportFragmentManager();
        rlSettings = findViewById(R.id.rl_settings);
        rlList = findViewById(R.id.rl_home);
        ivHome = findViewById(R.id.iv_home);
        ivSettings = findViewById(R.id.iv_settings);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.v("admob", "status:"+initializationStatus.toString());
            }
        });


        rlList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToFragment(new ContactFragment());
                selected(ivHome);
            }
        });

        rlSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToFragment(new SettingsFragment());
                selected(ivSettings);
            }
        });


        // performClick runs the same listener as a tap, so startup goes through moveToFragment and
        // selected just like a user choice, including on recreation.
        rlList.performClick();


    }

    /**
     * Whitens both icons, then colors the chosen one, so one icon stays highlighted. iv is
     * expected to be ivHome or ivSettings.
     */
    public void selected(ImageView iv) {
        ivHome.setColorFilter(Color.parseColor("#ffffff"), android.graphics.PorterDuff.Mode.SRC_IN);
        ivSettings.setColorFilter(Color.parseColor("#ffffff"), android.graphics.PorterDuff.Mode.SRC_IN);
        iv.setColorFilter(Color.parseColor("#16d173"), android.graphics.PorterDuff.Mode.SRC_IN);
    }


    /**
     * replace removes whatever fragment fills frame_layout. No back-stack entry is added, so Back
     * does not return to the previous tab.
     */
    public void moveToFragment(Fragment fragment) {

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment);
        fragmentTransaction.commit();
    }
}
