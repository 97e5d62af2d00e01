/*
 * Lists the values of one filter group. itemspossion 1 selects color swatches with checkboxes, and
 * any other value selects plain text rows. For the color group, the checked color ids are kept in
 * SharedPreferences file "color" under "idcolor". A row tap, a checkbox change and the clear view
 * all read and rewrite that one string, and each bind restores the checkbox from it. The Filter
 * narrows what is shown (Data) by name, while datmodel_values keeps the full list to filter from.
 */
package com.example.autoirani.FilterProduct;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.autoirani.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_recyclerview_child extends RecyclerView.Adapter<Adapter_recyclerview_child.videwholder> implements Filterable{

    Context context;
    /**
     * Full source list; filtering always starts from it.
     */
    List<Datmodel_values> datmodel_values;
    /**
     * Only the value 1 turns on the color layout and the stored-id logic.
     */
    int itemspossion;
    /**
     * The clear view sits outside the list. Its listener is replaced on every bind, and each
     * replacement does the same work.
     */
    LinearLayout Liner_clear;
    /**
     * The list actually shown. It starts as the same object as datmodel_values and is replaced by
     * each filter result.
     */
    List<Datmodel_values> Data;

    public Adapter_recyclerview_child(int itemspossion, Context context, List<Datmodel_values> datmodel_values, LinearLayout Liner_clear) {
        this.context = context;
        this.datmodel_values = datmodel_values;
        this.Data = datmodel_values;
        this.itemspossion = itemspossion;
        this.Liner_clear = Liner_clear;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                // An empty query restores the full list. Otherwise names are matched as
                // case-insensitive substrings. This runs on a worker thread, so Data itself is
                // only replaced in publishResults.
                List<Datmodel_values> result;
                if (charString.isEmpty()) {
                    // This is the source list object itself, not a copy.
                    result = datmodel_values;
                } else {
                    List<Datmodel_values> filteredList = new ArrayList<>();
                    for (Datmodel_values Datmodel_values : datmodel_values) {
                        if (Datmodel_values.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(Datmodel_values);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // The cast holds because performFiltering only ever stores a
                // List<Datmodel_values>.
                Data = (List<Datmodel_values>) filterResults.values;
                //refresh the list with filtered data
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public videwholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view;
        // The layout is chosen by group, not by view type, so every holder in one adapter uses the
        // same layout.
        if (itemspossion == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.items_color, parent, false);
            return new videwholder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.items_child, parent, false);
            return new videwholder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final videwholder holder, final int position) {

        final Datmodel_values data = Data.get(position);


        holder.Tv_title.setText(data.getName());

        // An editor is made per bind. Writes reach the stored value only on apply, and until then
        // reads return the old string.
        final SharedPreferences sharedPreferences = context.getSharedPreferences("color", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        String idcolor;


        if (itemspossion == 1) {

            GradientDrawable gd = new GradientDrawable();
            // A radius of 100 px rounds the swatch corners.
            gd.setCornerRadius(100);

            // context.getColor needs API 23, so older devices get the swatch with no border.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                gd.setStroke(2, context.getColor(R.color.Black));
            }
            // The "hex" string from the API must be in a form Color.parseColor accepts, or it
            // throws IllegalArgumentException.
            gd.setColor(Color.parseColor(data.getValue()));

            holder.view1.setBackground(gd);
            // Selected ids are stored as one string, each id followed by a comma, e.g. "3,7,". A
            // row counts as checked when ",id," appears in that string with a comma put before it.
            // A recycled holder still has the previous row's listener, so it is dropped first.
            idcolor = sharedPreferences.getString("idcolor", null); // current value
            holder.Check_click.setOnCheckedChangeListener(null);
            // Worked case: stored "3,7,", id 7 gives ",3,7," which contains ",7,", so checked.
            // Stored "13,", id 3 gives ",13," which lacks ",3,", so unchecked.
            holder.Check_click.setChecked(idcolor != null && ("," + idcolor).contains("," + data.getIdcolor() + ","));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemspossion == 1) {
                    String idcolor = sharedPreferences.getString("idcolor", null); // current value
                    if (!holder.Check_click.isChecked()) {
                        // Changing the checkbox here also runs the OnCheckedChangeListener set
                        // below. Both paths build their string from the value read before either
                        // apply, so the id is added only once.
                        holder.Check_click.setChecked(true);
                        if (idcolor == null) {
                            editor.putString("idcolor", data.getIdcolor() + ",");
                        } else {
                            editor.putString("idcolor", (idcolor + data.getIdcolor() + ","));
                        }
                    } else {
                        // The id is removed before unchecking, and the listener then writes the
                        // same reduced string again.
                        editor.putString("idcolor", withoutId(idcolor, data.getIdcolor()));
                        holder.Check_click.setChecked(false);
                    }
                    editor.apply();
                }
            }
        });

        // This listener is attached after the checked state was restored above, so restoring never
        // writes to the stored ids.
        holder.Check_click.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (itemspossion == 1) {

                    String idcolor = sharedPreferences.getString("idcolor", null); // current value

                    if (isChecked) {

                        // Setting the state it already has does not call the listener again, so
                        // there is no loop.
                        holder.Check_click.setChecked(true);
                        if (idcolor == null) {
                            editor.putString("idcolor", data.getIdcolor() + ",");
                        } else {
                            editor.putString("idcolor", (idcolor + data.getIdcolor() + ","));
                        }
                    } else {
                        editor.putString("idcolor", withoutId(idcolor, data.getIdcolor()));
                        holder.Check_click.setChecked(false);

                    }
                    editor.apply();
                }
            }
        });
        Liner_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemspossion == 1) {
                    String idcolor = sharedPreferences.getString("idcolor", null); // current value
                    if (idcolor != null) {
                        // Every row is bound again, unchecked, once the key is gone.
                        for (int i = 0; i < getItemCount(); i++) {
                            // The rebinds run on a later layout pass, after the key is removed
                            // below. Each row then reads no stored ids and shows unchecked.
                            notifyItemChanged(i);

                        }
                        editor.remove("idcolor");
                        editor.apply();
                    }
                }
            }
        });

    }

    /**
     * The stored ids without the given one: only the whole ",id," goes, so "13," stays when "3,"
     * is removed. Nothing stored gives "".
     */
    private static String withoutId(String stored, String id) {
        // Trace: stored "3,7,", id 7 gives ",3,7," then ",3," then "3,".
        return stored == null ? "" : ("," + stored).replace("," + id + ",", ",").substring(1);
    }

    @Override
    public int getItemCount() {

        // Counts the filtered rows, not the full source list.
        return Data.size();
    }


    /**
     * view1 is only looked up for the color layout and stays null otherwise; bind only touches it
     * when itemspossion is 1.
     */
    public class videwholder extends RecyclerView.ViewHolder {
        TextView Tv_title;
        CheckBox Check_click;
        View view1;

        public videwholder(@NonNull View itemView) {
            super(itemView);

            if (itemspossion == 1) {
                Tv_title = itemView.findViewById(R.id.Tv_title);
                Check_click = itemView.findViewById(R.id.Check_click);
                view1 = itemView.findViewById(R.id.view1);
            } else {
                Tv_title = itemView.findViewById(R.id.Tv_title);
                Check_click = itemView.findViewById(R.id.Check_click);

            }
        }
    }
}
