/*
 * A RecyclerView adapter that shows Datamodel_sandcount items in rows inflated from
 * items_sandcount. It keeps the caller's list and reads it on every bind. Changes to that list
 * therefore appear only after the adapter is notified. Each row shows the item's title and its
 * count, passed through FarsiNumber.
 */
package com.example.autoirani.Main_Home.spanCount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.autoirani.Action.FarsiNumber;
import com.example.autoirani.R;

import java.util.List;

/**
 * The home screen's counts row: each category's title under its count in Persian digits.
 */
public class Adapter_sandcount extends RecyclerView.Adapter<Adapter_sandcount.videwholder> {
    Context context;
    /**
     * The caller's list, not a copy; its size and order decide the rows.
     */
    List<Datamodel_sandcount> datamodel_sandcounts;

    public Adapter_sandcount(Context context, List<Datamodel_sandcount> datamodel_sandcounts) {
        this.context = context;
        this.datamodel_sandcounts = datamodel_sandcounts;
    }

    @NonNull
    @Override
    public videwholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.items_sandcount, parent, false);
        return new videwholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull videwholder holder, int position) {
        Datamodel_sandcount datamodel_sandcount = datamodel_sandcounts.get(position);
        holder.txt_title.setText(datamodel_sandcount.getTitle());
        // The count goes into txt_price with its ASCII digits swapped for Persian ones, so "125"
        // shows as "۱۲۵". A null count would fail inside farsiNumber.
        holder.txt_price.setText(FarsiNumber.farsiNumber(datamodel_sandcount.getCount()));
    }

    @Override
    public int getItemCount() {
        // A null list would throw here, so the constructor needs a real list, even an empty one.
        return datamodel_sandcounts.size();
    }

    /**
     * Looks up the two text views once per row, so rebinding a recycled row skips the search.
     */
    public class videwholder extends RecyclerView.ViewHolder {
        TextView txt_title, txt_price;

        public videwholder(@NonNull View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_price = itemView.findViewById(R.id.txt_price);
        }
    }
}
