/*
 * Shows the filter group names, with the first row painted as selected. A tap reports the row's
 * position through Positionclick, then repaints the rows it can still find. Each bind gives the
 * row's TextView a fresh generated id and records it in filter_click by position. On a tap, every
 * recorded row still in the Activity is reset to the unselected colours and the tapped row is
 * painted selected.
 */
package com.example.autoirani.FilterProduct;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.autoirani.R;

import java.util.List;

public class Adapter_recyclerview_filter extends RecyclerView.Adapter<Adapter_recyclerview_filter.videwholder> {

    Context context;
    List<Datamodel_filter> Datamodel_filter;
    /**
     * One slot per row, sized from the list at construction, so positions must stay below that
     * initial size.
     */
    int[] filter_click;
    Positionclick positionclick;

    public Adapter_recyclerview_filter(Context context, List<Datamodel_filter> datamodelFilter,Positionclick positionclick) {
        this.context = context;
        this.Datamodel_filter = datamodelFilter;
        this.filter_click = new int[datamodelFilter.size()];
        this.positionclick = positionclick;
    }

    @NonNull
    @Override
    public videwholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.items_filter, parent, false);
        return new videwholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final videwholder holder, final int position) {

        final Datamodel_filter data = Datamodel_filter.get(position);

        // A new id on every bind lets the click handler find this TextView through the Activity.
        // The slot for a position always holds the id from its latest bind.
        int  textId = View.generateViewId();

        holder.Tv_filter.setText(data.getName());
        holder.Tv_filter.setId(textId);

        filter_click[position] = textId;

        // Only row 0 is painted selected at bind time; the other rows keep the colours from the
        // layout.
        if (position == 0) {

            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.White));
            holder.Tv_filter.setTextColor(context.getResources().getColor(R.color.range1));
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The caller learns the tapped position before any repainting.
                positionclick.clickuser(position);

                for (int i = 0; i < filter_click.length; i++) {
                    // The context has to be an Activity, or this cast throws ClassCastException.
                    TextView textView = ((Activity) context).findViewById(filter_click[i]);
                    // rows that are off screen or recycled are no longer found
                    if (textView == null) {
                        continue;
                    }
                    textView.setBackgroundColor(context.getResources().getColor(R.color.Black));
                    try {
                        // set background recycelrview
                        textView.setBackgroundColor(ContextCompat.getColor(context, R.color.range1));
                        textView.setTextColor(context.getResources().getColor(R.color.White));

                        // set background recycelrview
                        v.setBackgroundColor(context.getResources().getColor(R.color.White));
                        holder.Tv_filter.setTextColor(context.getResources().getColor(R.color.range1));

                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return Datamodel_filter.size();
    }


    public class videwholder extends RecyclerView.ViewHolder {
        TextView Tv_filter;

        public videwholder(@NonNull View itemView) {
            super(itemView);
            Tv_filter = itemView.findViewById(R.id.Tv_filter);
        }
    }

    /**
     * Receives the adapter position of the tapped filter group.
     */
    public interface Positionclick {
        void clickuser(int pasion);
    }
}
