/*
 * Shows search results as a scrolling list. Each row loads the product image with Glide, fills the
 * Persian and English titles and a formatted price, and opens MoreProduct with the row's id when
 * tapped. The adapter keeps the list reference it is given, so rows show whatever that list holds
 * when they are bound.
 */
package com.example.autoirani.Search;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.autoirani.Action.Desimal_format_Interger;
import com.example.autoirani.Action.FarsiNumber;
import com.example.autoirani.MoreProduct.MoreProduct;
import com.example.autoirani.R;

import java.util.List;

public class Adapter_Search extends RecyclerView.Adapter<Adapter_Search.viewholder> {
    Context context;
    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder read it directly, so it
     * must not be null.
     */
    List<Datamodel_Search> datamodel_searchList;

    public Adapter_Search(Context context, List<Datamodel_Search> datamodel_searchList) {
        this.context = context;
        this.datamodel_searchList = datamodel_searchList;
    }


    @NonNull
    @Override
    public viewholder  onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view itself; passing the parent
        // still lets the row's layout params apply.
        View view= LayoutInflater.from(context).inflate(R.layout.itemslist,viewGroup,false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder viewholder, int i) {
        final Datamodel_Search datamodel_search = datamodel_searchList.get(i);
        Glide.with(context).load(datamodel_search.getImg()).into(viewholder.Im_item);
        viewholder.txt_title_fa.setText(datamodel_search.getTitle());
        viewholder.txt_title_en.setText(datamodel_search.getTitle_en());


        // The raw price string passes through the two helpers in turn, and the currency word is
        // appended after a space.
        String value = Desimal_format_Interger.GetFormatInteger(datamodel_search.getPrice());
        String price = FarsiNumber.farsiNumber(value);
        viewholder.txt_price.setText(price +" تومان");
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MoreProduct.class);
                // MoreProduct receives the product id as a String extra under the key id. The
                // final local lets the listener capture this row's model.
                intent.putExtra("id",datamodel_search.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datamodel_searchList.size();
    }

    public class viewholder  extends  RecyclerView.ViewHolder{
        ImageView Im_item;
        TextView txt_title_fa,txt_title_en,txt_price;
        public viewholder(@NonNull View itemView) {
            super(itemView);
            Im_item=itemView.findViewById(R.id.Im_item);
            txt_title_fa=itemView.findViewById(R.id.txt_title_fa);
            txt_title_en=itemView.findViewById(R.id.txt_title_en);
            txt_price=itemView.findViewById(R.id.txt_price);
        }
    }
}
