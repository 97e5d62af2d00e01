/*
 * Shows each DataModelNew as a row from item_categorynew with its title and drawable icon, and
 * opens Viewpager_Category when a row is tapped. The adapter keeps the caller's list reference, so
 * getItemCount and binding read whatever that list holds when RecyclerView asks.
 */
package com.example.autoirani.Main_Home.Category_Main;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.autoirani.Main_Home.Category_Main.New.DataModelNew;
import com.example.autoirani.R;
import com.example.autoirani.Viewpager_Tablayout_Category.Viewpager_Category;

import java.util.List;

public class Adapter_Recyclerview_category_home extends RecyclerView.Adapter<Adapter_Recyclerview_category_home.videwholder> {
    Context context;
    List<DataModelNew> datamodel_cagegory_homes;

    public Adapter_Recyclerview_category_home(Context context, List<DataModelNew> datamodel_cagegory_homes) {
        this.context = context;
        this.datamodel_cagegory_homes = datamodel_cagegory_homes;
    }

    @NonNull
    @Override
    public videwholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View view =  LayoutInflater.from(context).inflate(R.layout.item_categorynew,parent,false);
        return new videwholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull videwholder holder, int position) {
        // Declared final so the click listener below can capture this row's item.
        final DataModelNew datamodel_cagegory_home = datamodel_cagegory_homes.get(position);
        holder.txt_home.setText(datamodel_cagegory_home.getTitle());
        holder.img_home.setImageResource(datamodel_cagegory_home.getImg());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Viewpager_Category.class);
                // The extra is keyed "position" but carries the item's id string, not the adapter
                // index. With DataFakeNew, the second row sends "0".
                intent.putExtra("position",datamodel_cagegory_home.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datamodel_cagegory_homes.size();
    }

    public class videwholder extends RecyclerView.ViewHolder{
        TextView txt_home;
        ImageView img_home;
        /**
         * Views are looked up once per holder and reused on every rebind.
         */
        public videwholder(@NonNull View itemView) {
            super(itemView);
            txt_home = itemView.findViewById(R.id.txt_home);
            img_home = itemView.findViewById(R.id.img_home);

        }
    }
}
