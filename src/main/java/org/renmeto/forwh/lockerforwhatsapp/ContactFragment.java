/*
 * Shows the locked contact list together with a banner ad and an add button that sets the save
 * flag in Memory and launches WhatsApp. onViewCreated wires the views once. onResume rebuilds the
 * adapter from stored data on each return, so names saved elsewhere appear. While the stored list
 * is empty, the add button shakes endlessly and a hint is shown. Once names exist, the shake is
 * stopped and the hint hidden.
 */
package org.renmeto.forwh.lockerforwhatsapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ContactFragment extends Fragment {


    public CardView cvAdd;
    public ChatsAdapter chatsAdapter;
    public RecyclerView rv;
    public ArrayList<String> arrayListLockedContact;
    public TextView textView;
    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contact_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {


        // The hosting activity serves as context for the click handler and for onResume.
        context = getActivity();
        final AdView adView = view.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());


        arrayListLockedContact = new ArrayList<>(Memory.getContactListLocked(context));

        cvAdd = view.findViewById(R.id.cvAdd);
        rv = view.findViewById(R.id.rv);
        textView = view.findViewById(R.id.textViewClick);


        cvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is written before the launch attempt and stays true even if launching
                // fails below.
                Memory.setSave(context, true);
                try {
                    // getLaunchIntentForPackage returns null when the package is not installed.
                    // The resulting exception, like any failure to start the activity, lands in
                    // the empty catch, so the tap then does nothing more.
                    Intent launchWhatsApp = context.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                    // CLEAR_TASK together with NEW_TASK starts WhatsApp in a fresh task, clearing
                    // whatever task it already had.
                    launchWhatsApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    launchWhatsApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchWhatsApp);
                } catch (Exception e) {

                }
            }
        });


        // First-time check on view creation; onResume repeats it with freshly loaded data.
        if (arrayListLockedContact.isEmpty()) {

            Animations.animateVibrateInfinite(cvAdd);
            textView.setVisibility(View.VISIBLE);

        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // Memory returns a newly parsed list and the adapter copies it, so each resume shows
        // current storage.
        chatsAdapter =  new ChatsAdapter(context, Memory.getContactListLocked(context));
        rv.setAdapter(chatsAdapter);
        rv.setLayoutManager(new LinearLayoutManager(context));

        // Reload so the hint reflects contacts locked while the fragment was paused
        arrayListLockedContact = new ArrayList<>(Memory.getContactListLocked(context));
        if (arrayListLockedContact.isEmpty()) {

            // Calling again while already shaking starts a new animation with a new looping
            // listener.
            Animations.animateVibrateInfinite(cvAdd);
            textView.setVisibility(View.VISIBLE);

        } else {
            // Stops the shake started while the list was empty.
            cvAdd.animate().setListener(null).cancel();
            cvAdd.setTranslationX(0);
            textView.setVisibility(View.GONE);
        }
    }

}
