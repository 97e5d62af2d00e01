/*
 * Binds a list of product records to RecyclerView rows in one of three item layouts, picked by the
 * mode given at construction. Each row shows a title, an English title, an image loaded by Glide
 * and a price. The price is formatted, converted to Farsi digits and given a toman suffix. Tapping
 * a row opens the product detail screen with the product's id. The host supplies a Get_More
 * callback, which the adapter calls while binding the final row so that the host can load more
 * products.
 */
package com.example.autoirani.ViewProduct;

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
import com.example.autoirani.Action.Config;
import com.example.autoirani.Action.Desimal_format_Interger;
import com.example.autoirani.Action.FarsiNumber;
import com.example.autoirani.Main_Home.product.Datamodel_listproduct;
import com.example.autoirani.MoreProduct.MoreProduct;
import com.example.autoirani.R;

import java.util.List;

public class Adapter_Listview extends RecyclerView.Adapter<Adapter_Listview.videwholder> implements Config {

    /**
     * Mode 1, 2 or 3, fixed for the adapter's life; to switch layouts the host builds a new
     * adapter.
     */
    int change = 0;
    Context context;
    /**
     * Held by reference, not copied, so items the host adds to this list appear once the host
     * notifies the adapter.
     */
    List<Datamodel_listproduct> datamodel_listproducts;
    Get_More get_more;

    public Adapter_Listview(int mode, Context context, List<Datamodel_listproduct> datamodel_listproducts,Get_More more) {
        this.context = context;
        this.datamodel_listproducts = datamodel_listproducts;
        this.change = mode;
        this.get_more = more;
    }

    /**
     * Implemented by the host to load and append the next page of products.
     */
    public interface Get_More {
        void Scroll();
    }

    @Override
    public videwholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // item layout depends on the selected display mode
        View view;
        // Only the item layout resource differs between modes here; the host chooses the layout
        // manager.
        switch (change) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.items_product_1,parent,false);
                 break;
            case 2:
                 view =LayoutInflater.from(context).inflate(R.layout.items_product_2,parent,false);
                 break;
            case 3:
                 view =LayoutInflater.from(context).inflate(R.layout.items_product_3,parent,false);
                 break;
            default:
                 return null;
        }
        return new videwholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull videwholder holder, final int position) {
        // Declared final so the click listener below keeps the item bound at this position.
        final Datamodel_listproduct datamodel_listproduct = datamodel_listproducts.get(position);
        holder.Tv_title.setText(datamodel_listproduct.getTitle());
        holder.Tv_NameE.setText(datamodel_listproduct.getTitleen());

        Glide.with(context).load(datamodel_listproduct.getImage()).into(holder.Image_post);
        String str = Desimal_format_Interger.GetFormatInteger(datamodel_listproduct.getPrice());
        // The formatted price string is turned into Farsi digits and followed by the word for
        // toman.
        holder.Tv_price.setText(FarsiNumber.farsiNumber(str) + "تومان");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i  =new Intent(context,MoreProduct.class);
                // The detail screen receives the product id under the "id" extra.
                i.putExtra("id",datamodel_listproduct.getId());
                context.startActivity(i);
            }
        });

        // Binding the last row asks the host for the next page.
        if (position >= getItemCount() - 1) {
            get_more.Scroll();
        }
    }

    @Override
    public int getItemCount() {
        return datamodel_listproducts.size();
    }

    public class videwholder extends RecyclerView.ViewHolder {
        ImageView Image_post;
        TextView Tv_title,Tv_price,Tv_NameE;

        public videwholder(@NonNull View itemView) {
            super(itemView);

            Image_post = itemView.findViewById(R.id.Image_post);
            Tv_title = itemView.findViewById(R.id.Tv_title);
            Tv_price = itemView.findViewById(R.id.Tv_price);
            Tv_NameE = itemView.findViewById(R.id.Tv_NameE);

        }
    }
}
