/*
 * Shows a list of product rows in a RecyclerView, using one of three item layouts picked by the
 * change value given at construction. Each bound row gets a title, a second name, an image loaded
 * through Glide and a price string. The price passes through two helper formatters before a fixed
 * suffix is appended. Tapping a row opens MoreProduct with that row's id. The host supplies a
 * Get_More callback, and the adapter fires it as rows are bound, so paging is driven from the
 * activity that owns the list.
 */
package com.example.autoirani.FilterProduct.ShowProduct;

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

public class Adapter_List_Product extends RecyclerView.Adapter<Adapter_List_Product.videwholder> implements Config {
    Context context;
    /**
     * The list is kept by reference, not copied, so rows the host appends show up after it
     * notifies this adapter.
     */
    List<Datamodel_listproduct> datamodel_listproducts;
    Get_More get_more;
    /**
     * Only 1, 2 and 3 map to item layouts in onCreateViewHolder.
     */
    int change;

    public Adapter_List_Product(int change, Context context, List<Datamodel_listproduct> datamodel_listproducts, Get_More get_more) {
        this.context = context;
        this.datamodel_listproducts = datamodel_listproducts;
        this.change = change;
        this.get_more = get_more;
    }

    @NonNull
    @Override
    public videwholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type argument is ignored, so every row of one adapter uses the same layout,
        // fixed by change.
        switch (change) {
            case 1:
                View view = LayoutInflater.from(context).inflate(R.layout.items_product_1, viewGroup, false);
                return new videwholder(view);
            case 2:
                View view1 = LayoutInflater.from(context).inflate(R.layout.items_product_2, viewGroup, false);

                return new videwholder(view1);
            case 3:
                View view2 = LayoutInflater.from(context).inflate(R.layout.items_product_3, viewGroup, false);

                return new videwholder(view2);
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull videwholder videwholder, final int i) {
        // The position indexes the shared list as it stands at bind time.
        final Datamodel_listproduct datamodel_listproduct = datamodel_listproducts.get(i);
        videwholder.Tv_title.setText(datamodel_listproduct.getTitle());
        videwholder.Tv_NameE.setText(datamodel_listproduct.getTitleen());
        Glide.with(context).load(datamodel_listproduct.getImage()).into(videwholder.Image_post);
        String price = Desimal_format_Interger.GetFormatInteger(datamodel_listproduct.getPrice());
        videwholder.Tv_price.setText(FarsiNumber.farsiNumber(price) + "تومان");
        // A new listener is set on each bind and captures this row's model, so a recycled view
        // opens the product it now shows.
        videwholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MoreProduct.class);
                intent.putExtra("id", datamodel_listproduct.getId());
                context.startActivity(intent);
            }
        });
        // Binding the last row asks the host for the next page.
        if (i >= getItemCount() - 1) {
            // With 10 rows, binding position 9 meets 9 >= 9 and fires the callback; it fires again
            // whenever that last row is bound again.
            get_more.Scroll();
        }
    }


    @Override
    public int getItemCount() {
        return datamodel_listproducts.size();
    }


    /**
     * All three item layouts need these four ids, since each is looked up and then used without a
     * null check during binding.
     */
    public class videwholder extends RecyclerView.ViewHolder {
        TextView Tv_title, Tv_price, Tv_NameE;
        ImageView Image_post;

        public videwholder(@NonNull View itemView) {
            super(itemView);
            Image_post = itemView.findViewById(R.id.Image_post);
            Tv_title = itemView.findViewById(R.id.Tv_title);
            Tv_price = itemView.findViewById(R.id.Tv_price);
            Tv_NameE = itemView.findViewById(R.id.Tv_NameE);

        }
    }

    /**
     * Implemented by the host, which loads and appends the next page.
     */
    public interface Get_More {
        void Scroll();
    }
}
