/*
 * Shows a product's attribute and value pairs in a RecyclerView, one item_post_stikey row per
 * Model, with the attribute in title_post and the value in text_info. The adapter reads the
 * caller's list directly, so the row count is that list's size.
 */
package com.example.autoirani.MoreProduct.InfoProduct;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.autoirani.R;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.videwholder> {

    Context context;
    /**
     * This is the caller's list, not a copy; changes to it appear after the adapter is notified.
     */
    List<Model> models;

    public RecyclerViewAdapter(Context context, List<Model> models) {

        this.context=context;
        this.models=models;
    }

    @NonNull
    @Override
    public videwholder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {

            View view= LayoutInflater.from(context).inflate(R.layout.item_post_stikey,parent,false);

            return new videwholder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewAdapter.videwholder holder, final int position) {
        // The position indexes the list directly, so it must be below models.size(), which
        // getItemCount returns.
        Model model=models.get(position);
        holder.title_post.setText(model.getAttr());
        holder.text_info.setText(model.getValue());

    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Looks up both text views once per inflated row, so binding only sets their text.
     */
    public class videwholder extends RecyclerView.ViewHolder{

        TextView title_post,text_info;
        public videwholder(@NonNull View itemView) {
            super(itemView);
            title_post=itemView.findViewById(R.id.title_post);
            text_info=itemView.findViewById(R.id.text_info);
        }
    }

}
