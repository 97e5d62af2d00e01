/*
 * Binds a list of Datamodel_belag entries to rows inflated from items_belag, each row showing an
 * image loaded by Glide and a title. The context and the list come from the constructor, and Belog
 * builds this adapter only after the network callback delivers the entries. Each row's button
 * opens Detail_belag and passes the entry's id and title as the extras that screen reads on start.
 */
package com.example.autoirani.Belog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.autoirani.Belog.DetailBelog.Detail_belag;
import com.example.autoirani.R;

import java.util.List;

public class Adapter_belag extends RecyclerView.Adapter<Adapter_belag.videwholder>{
    Context context;
    List<Datamodel_belag> datamodel_belags;
    public Adapter_belag(Context context, List<Datamodel_belag> datamodel_belags){
        this.context=context;
        this.datamodel_belags=datamodel_belags;
    }
    @Override
    public videwholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, and the parent is
        // still passed so the layout's params are applied.
        View View= LayoutInflater.from(context).inflate(R.layout.items_belag, parent,false);
        return new videwholder(View);
    }

    @Override
    public void onBindViewHolder(videwholder holder, int position) {
        final   Datamodel_belag  datamodel_belag=datamodel_belags.get(position);

        Glide.with(context).load(datamodel_belag.getImage()).into(holder.Im_item);
        holder.txt_title.setText(datamodel_belag.getTitle());

        // Every bind installs a fresh listener, so a recycled holder opens the entry it currently
        // shows, not the one it showed before.
        holder.btn_blag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, Detail_belag.class);
                // The keys "id" and "title" must match what Detail_belag reads, and that screen
                // parses the id as an int.
                intent.putExtra("id",datamodel_belag.getId());
                intent.putExtra("title",datamodel_belag.getTitle());
                context.startActivity(intent);
            }
        });

    }
    @Override
    public int getItemCount() {
        return datamodel_belags.size();
    }

    public class videwholder extends RecyclerView.ViewHolder {
        ImageView Im_item;
        TextView txt_title;
        Button btn_blag;

        public videwholder(View itemView) {
            super(itemView);

            Im_item=itemView.findViewById(R.id.Im_item);

            txt_title=itemView.findViewById(R.id.txt_title);
            btn_blag=itemView.findViewById(R.id.btn_blag);



        }
    }

}
