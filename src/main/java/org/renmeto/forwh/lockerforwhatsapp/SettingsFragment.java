/*
 * Settings screen for choosing the lock type (password or pattern), switching the WhatsApp lock on
 * or off, picking a relock delay and viewing credits, all persisted through Memory. Checking a
 * radio button or tapping an edit icon launches SettingsPINActivity or SettingPatternLock with
 * status 0 to record a new secret. The field selected mirrors the stored lock type and stops a
 * relaunch for the type already active. onResume rereads Memory, so the screen shows whatever the
 * launched activity saved. The fingerprint option is refused every time it is checked.
 */
package org.renmeto.forwh.lockerforwhatsapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingsFragment extends Fragment {
    public RelativeLayout rlPassword, rlPattern, rlFingerPrint;
    public RadioButton rbPassword, rbPattern, rbFingerPrint;
    public CardView cvDelay, cvAbout;
    public AlertDialog alertDialog;
    public TextView tvDelay;
    public LabeledSwitch labeledSwitch;
    /**
     * Mirror of the stored lock type, compared against the constants below. A value of -1 from
     * Memory means no type is set.
     */
    public int selected = 0;
    /**
     * Codes passed to Memory.setLockType and read back by getLockType. SettingPatternLock stores
     * PATTERN after a confirmed drawing.
     */
    public static int FINGER_PRINT = 0;
    public static int PATTERN = 1;
    public static int PASSW = 2;
    /**
     * Delay labels. A label's position equals its minutes: index 0 is Never and index 3 is "3
     * min".
     */
    public CharSequence[] values = {"Never", "1 min", "2 min", "3 min", "4 min", "5 min"};
    public ImageView ivPassword, ivPattern, ivFingerPrint, ivEditPassword, ivEditFingerPrint, ivEditPattern;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        cvDelay = view.findViewById(R.id.cvDelay);
        tvDelay = view.findViewById(R.id.tvDelay);
        cvAbout = view.findViewById(R.id.cvAbout);
        labeledSwitch = view.findViewById(R.id.switchh);
        rbFingerPrint = view.findViewById(R.id.radioButtonfb);
        rbPassword = view.findViewById(R.id.radioButtonpass);
        rbPattern = view.findViewById(R.id.radioButtonpat);
        ivEditFingerPrint = view.findViewById(R.id.imageViewEditfp);
        ivEditPattern = view.findViewById(R.id.imageViewpat);
        ivEditPassword = view.findViewById(R.id.imageViewpass);
        ivFingerPrint = view.findViewById(R.id.iv_fp);
        ivPattern = view.findViewById(R.id.iv_pattern);
        ivPassword = view.findViewById(R.id.iv_pass);
        // Finds the default home app by resolving an ACTION_MAIN / CATEGORY_HOME intent. A usable
        // package is stored with Memory.setUI; if there is none, the cvLock card is hidden.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String currentHomePackage = resolveInfo.activityInfo.packageName;
        if (currentHomePackage != null) {
            if (!currentHomePackage.equals("")) {

                Memory.setUI(getActivity(), currentHomePackage);
            } else {
                view.findViewById(R.id.cvLock).setVisibility(View.GONE);
            }
        } else {
            view.findViewById(R.id.cvLock).setVisibility(View.GONE);
        }

        AdView mAdView = view.findViewById(R.id.adView);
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
        // Acts only on becoming checked, and only when password is not already the stored type. A
        // programmatic setChecked for the active type therefore launches nothing.
        rbPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (selected != PASSW) {
                        Intent i = new Intent(getActivity(), SettingsPINActivity.class);
                        i.putExtra("status", 0);
                        startActivityForResult(i, 100);
                    }
                }
            }
        });
        ivEditPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Editing is allowed only for the active type. For any other type a toast asks the
                // user to choose it first.
                if (selected == PASSW) {
                    Intent i = new Intent(getActivity(), SettingsPINActivity.class);
                    i.putExtra("status", 0);
                    startActivityForResult(i, 100);
                } else {

                    Toast.makeText(getActivity(), "Choose this type of locke before.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ivEditPattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selected == PATTERN) {
                    Intent i = new Intent(getActivity(), SettingPatternLock.class);
                    i.putExtra("status", 0);
                    startActivityForResult(i, 100);
                } else {
                    Toast.makeText(getActivity(), "Choose this type of locke before.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rbPattern.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (selected != PATTERN) {
                        Intent i = new Intent(getActivity(), SettingPatternLock.class);
                        i.putExtra("status", 0);
                        startActivityForResult(i, 200);
                    }
                }
            }
        });
        rbFingerPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Unchecked immediately, so the fingerprint option never stays selected.
                    rbFingerPrint.setChecked(false);
                    Toast.makeText(getActivity(), "Not available in this Device", Toast.LENGTH_SHORT).show();
                }
            }
        });

        labeledSwitch.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                // The switch state is written straight to Memory. onResume sets the switch back
                // from the stored value.
                Memory.setLockWhatsApp(getActivity(), isOn);
            }
        });

        cvDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDelayDialog();

            }
        });

        cvAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAboutDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the stored type after a launched activity returns. For PATTERN or PASSW the
        // radio buttons are forced to match it, which undoes a check whose setup was cancelled; -1
        // leaves them unchanged. selected is assigned before setChecked, so the listeners see the
        // same type and launch nothing.
        selected = Memory.getLockType(getActivity());
        ivEditPattern.setVisibility(View.INVISIBLE);
        ivEditPassword.setVisibility(View.INVISIBLE);
        ivEditFingerPrint.setVisibility(View.INVISIBLE);
        if (selected != -1) {
            if (selected == PATTERN) {
                ivEditPattern.setVisibility(View.VISIBLE);
                rbPassword.setChecked(false);
                rbPattern.setChecked(true);
            } else if (selected == PASSW) {
                ivEditPassword.setVisibility(View.VISIBLE);
                rbPassword.setChecked(true);
                rbPattern.setChecked(false);
            }
        }
        if (Memory.isWhatsAppLock(getActivity())) {
            labeledSwitch.setOn(true);
        } else {
            labeledSwitch.setOn(false);
        }
        // The delay is shown from Memory: 0 shows "Never", and a stored 2 shows "2 min".
        if (Memory.getDelay(getActivity()) == 0)
            tvDelay.setText("Never");
        else
            tvDelay.setText(Memory.getDelay(getActivity()) + " min");
    }

    /**
     * Sets selected first, so the radio listeners fired by setChecked(true) find it equal and skip
     * launching. All buttons are cleared and all icons tinted white; then only the chosen type is
     * checked, shows its edit icon and gets the green tint.
     */
    public void selected(int i) {
        selected = i;
        rbPassword.setChecked(false);
        rbPattern.setChecked(false);
        rbFingerPrint.setChecked(false);
        ivEditPattern.setVisibility(View.INVISIBLE);
        ivEditPassword.setVisibility(View.INVISIBLE);
        ivEditFingerPrint.setVisibility(View.INVISIBLE);

        ivFingerPrint.setColorFilter(Color.parseColor("#ffffff"), android.graphics.PorterDuff.Mode.SRC_IN);
        ivPassword.setColorFilter(Color.parseColor("#ffffff"), android.graphics.PorterDuff.Mode.SRC_IN);
        ivPattern.setColorFilter(Color.parseColor("#ffffff"), android.graphics.PorterDuff.Mode.SRC_IN);

        if (selected == FINGER_PRINT) {
            ivEditFingerPrint.setVisibility(View.VISIBLE);
            ivFingerPrint.setColorFilter(Color.parseColor("#16d173"), android.graphics.PorterDuff.Mode.SRC_IN);
            rbFingerPrint.setChecked(true);
        } else if (selected == PATTERN) {
            ivEditPattern.setVisibility(View.VISIBLE);
            ivPattern.setColorFilter(Color.parseColor("#16d173"), android.graphics.PorterDuff.Mode.SRC_IN);
            rbPattern.setChecked(true);
        } else if (selected == PASSW) {
            ivEditPassword.setVisibility(View.VISIBLE);
            ivPassword.setColorFilter(Color.parseColor("#16d173"), android.graphics.PorterDuff.Mode.SRC_IN);
            rbPassword.setChecked(true);
        }
    }

    /**
     * Launches the setup screen for the current type. Nothing happens for FINGER_PRINT or -1.
     */
    public void startLockSystem() {
        if (selected == PATTERN) {
            Intent i = new Intent(getActivity(), SettingPatternLock.class);
            i.putExtra("status", 0);
            startActivityForResult(i, 100);
        } else if (selected == PASSW) {
            Intent i = new Intent(getActivity(), SettingsPINActivity.class);
            i.putExtra("status", 0);
            startActivityForResult(i, 200);
        }
    }

    /**
     * No item is preselected (-1). Tapping a choice stores its index as the delay, so picking "3
     * min" stores 3, then closes the dialog and refreshes tvDelay.
     */
    public void openDelayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Choose number of minute");
        builder.setSingleChoiceItems(values, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                Memory.setDelay(getContext(), item);
                // alertDialog refers to this dialog, because it is assigned before show() and no
                // tap can come earlier.
                alertDialog.dismiss();
                if (Memory.getDelay(getActivity()) == 0)
                    tvDelay.setText("Never");
                else
                    tvDelay.setText(Memory.getDelay(getActivity()) + " min");

            }
        });

        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Credits dialog. It reuses the alertDialog field, replacing any earlier delay dialog
     * reference.
     */
    public void openAboutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("About");
        builder.setMessage("Credits:\n icons:\n Icons made by Freepik from www.flaticon.com \n" +
                " Icons made by Icongeek26 from www.flaticon.com \n" +
                " Icons made by Pixel Perfect from www.flaticon.com\n" +
                "Libary:\n" +
                "in.arjsna:passcodeview:1.2.1\n" +
                "com.andrognito.patternlockview:patternlockview:1.0.0\n" +
                "com.github.angads25:toggle:1.1.0");

        alertDialog = builder.create();
        alertDialog.show();
    }


}
