/*
 * Adapter for a product list that draws every row in one of three layouts, chosen by change. It
 * binds the title, English title, Glide-loaded image and a price shown as formatted Persian digits
 * followed by "تومان". Tapping a row opens MoreProduct with the product id under "id". Binding the
 * last row calls Get_More.Scroll so the host can fetch more. The host appends to the same list it
 * passed in and then notifies the adapter.
 */
package com.example.autoirani.NewProduct;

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

public class Adapter_Listnew extends RecyclerView.Adapter<Adapter_Listnew.videwholder> implements Config {

    Context context;
    List<Datamodel_listproduct> datamodel_listproducts;
    /**
     * Fixed for the adapter's lifetime; to switch layouts, the host builds a new adapter.
     */
    int change;
    /**
     * Host callback that asks for the next page.
     */
    Get_More get_more;

    public Adapter_Listnew(int change,Context context, List<Datamodel_listproduct> datamodel_listproducts,Get_More get_more) {
        this.context = context;
        this.datamodel_listproducts = datamodel_listproducts;
        this.change=change;
        this.get_more=get_more;
    }

    @NonNull
    @Override
    public videwholder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {

        View view = null;
        // The layout depends on change, not viewType, so all rows in one adapter share a layout.
        switch (change){

            case 1:
                view= LayoutInflater.from(context).inflate(R.layout.items_product_1,parent,false);
                break;
            case 2:
                view= LayoutInflater.from(context).inflate(R.layout.items_product_2,parent,false);
                break;
            case 3:
                view= LayoutInflater.from(context).inflate(R.layout.items_product_3,parent,false);
                break;
            // change must be 1, 2 or 3; no other value inflates a row.
            default:
                return null;
        }
        return new videwholder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull videwholder holder, final int position) {
        final Datamodel_listproduct datamodel_listproduct=datamodel_listproducts.get(position);
        holder.Tv_title.setText(datamodel_listproduct.getTitle());
        holder.Tv_NameE.setText(datamodel_listproduct.getTitleen());
        Glide.with(context).load(datamodel_listproduct.getImage()).into(holder.Image_post);

        // The price string goes first through Desimal_format_Interger and then through
        // FarsiNumber. The currency word is appended with no space.
        String price=Desimal_format_Interger.GetFormatInteger(datamodel_listproduct.getPrice());
        String price_fa= FarsiNumber.farsiNumber(price)+"تومان";
        holder.Tv_price.setText(price_fa);

        // The listener captures this row's model, so the tap opens the product bound at this
        // moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, MoreProduct.class);
                intent.putExtra("id",datamodel_listproduct.getId());
                context.startActivity(intent);
            }
        });

        // Binding the last row asks the host for the next page.
        if (position>=getItemCount()-1){
            // Runs every time the last row is bound, not only the first time, so scrolling away
            // from it and back can call Scroll again.
            get_more.Scroll();
        }
    }

    @Override
    public int getItemCount() {
        return datamodel_listproducts.size();
    }

    /**
     * One call means the list end was reached; the host decides whether to load.
     */
    public interface Get_More{
        void Scroll();
    }

    /**
     * Holds the row's image and three text views, found once per inflated row.
     */
    public class videwholder extends RecyclerView.ViewHolder{
        ImageView Image_post;
        TextView Tv_title,Tv_price,Tv_NameE;
        public videwholder(@NonNull View itemView) {
            super(itemView);
            Image_post=itemView.findViewById(R.id.Image_post);
            Tv_title=itemView.findViewById(R.id.Tv_title);
            Tv_price=itemView.findViewById(R.id.Tv_price);
            Tv_NameE=itemView.findViewById(R.id.Tv_NameE);
        }
    }


}
