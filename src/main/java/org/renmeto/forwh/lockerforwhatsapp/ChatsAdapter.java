/*
 * Shows locked contact names in a RecyclerView, one tab_contact row per name, with the name, its
 * first letter and a delete icon. The adapter owns its own copy of the list. Tapping delete
 * removes that name from the copy, refreshes the affected rows and writes the whole remaining list
 * back through Memory.saveContactListLocked, so storage matches the rows after each delete.
 */
package org.renmeto.forwh.lockerforwhatsapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ChatsAdapter extends RecyclerView.Adapter<ChatsAdapter.ViewHolder> {


    public Context context;
    public ArrayList<String> arrayList;

    public ChatsAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        // Copying means removals here never touch the list the caller passed in.
        this.arrayList = new ArrayList<>(arrayList);
    }

    private Context getContext() {
        return context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.tab_contact, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.textViewDisplayName.setText(arrayList.get(position));
        holder.textViewDisplayName.setSelected(true);

        // The first character becomes the letter badge, so each name must hold at least one
        // character for charAt(0).
        String c = arrayList.get(position).charAt(0) + "";
        holder.textViewFirstLetter.setText(c);

        // A new listener is set on every bind, replacing the one a recycled row still carries from
        // its previous position.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's current position, read at the tap; none once the row is being removed.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION)
                    return;
                arrayList.remove(adapterPosition);
                notifyItemRemoved(adapterPosition);
                // Rebinds the rows from the removed position on.
                notifyItemRangeChanged(adapterPosition, arrayList.size());

                // Saves the full list after the removal. For example, deleting "Bob" from [Ann,
                // Bob, Cy] stores [Ann, Cy].
                Memory.saveContactListLocked(context, arrayList);
            }
        });

    }

    @Override
    public int getItemCount() {
        return this.arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textViewDisplayName, textViewPhoneNumber, textViewFirstLetter;
        public RelativeLayout root;
        public ImageView delete;

        public ViewHolder(View v) {
            super(v);

            root = v.findViewById(R.id.root);
            textViewDisplayName = v.findViewById(R.id.textViewNameContact);
            textViewFirstLetter = v.findViewById(R.id.textViewFirstLetter);
            textViewPhoneNumber = v.findViewById(R.id.textViewnumberPhone);

            delete = v.findViewById(R.id.delete);

        }
    }
}
