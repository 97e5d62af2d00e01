/*
 * Shows the drawer menu rows from a DataModel list, setting each row's title and icon. A tap is
 * dispatched by the row's position: six positions start an activity through the adapter's context,
 * and position 5 opens a share chooser. The position numbers must match the order DataFake.list()
 * builds.
 */
package com.example.autoirani.Drawer;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.autoirani.Belog.Belog;
import com.example.autoirani.Main_Home.AboutUs;
import com.example.autoirani.R;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.viewHolder> {

    /**
     * Used for inflating rows and for every startActivity call, so it has to be able to start
     * activities.
     */
    Context context;
    List<DataModel> dataModels;

    public RecyclerViewAdapter(Context context, List<DataModel> dataModels) {
        this.context = context;
        this.dataModels = dataModels;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the row take the parent's layout params;
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_menu,
                parent, false);

        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {

        final DataModel models = dataModels.get(position);
        holder.txt_item.setText(models.getTitle());
        holder.img_item.setImageResource(models.getImg());
        // The listener is set again on every bind, so a recycled holder always carries the
        // position it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is captured when the row is bound. Any position above 6 matches no
                // case and does nothing.
                switch (position) {
                    case 0:

                        Intent MainActivity = new Intent(context, com.example.autoirani.Main_Home.MainActivity.class);
                        context.startActivity(MainActivity);

                        break;
                    case 1:

                        Intent Viewpager_Category = new Intent(context, com.example.autoirani.Viewpager_Tablayout_Category.Viewpager_Category.class);
                        context.startActivity(Viewpager_Category);

                        break;
                    case 2:

                        Intent NewActivity = new Intent(context, com.example.autoirani.NewProduct.NewActivity.class);
                        context.startActivity(NewActivity);

                        break;
                    case 3:

                        Intent ViewActivity = new Intent(context, com.example.autoirani.ViewProduct.ViewActivity.class);
                        context.startActivity(ViewActivity);

                        break;
                    case 4:

                        Intent Bellog = new Intent(context, Belog.class);
                        context.startActivity(Bellog);

                        break;
                    case 5:

                        // This row opens no screen; it sends the app link instead.
                        shareApplication();

                        break;
                    case 6:

                        Intent AboutUs = new Intent(context, AboutUs.class);
                        context.startActivity(AboutUs);

                        break;
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataModels.size();
    }

    /**
     * Looks up the title and icon views once per inflated row, so binding doesn't search the view
     * tree again.
     */
    public class viewHolder extends RecyclerView.ViewHolder {

        TextView txt_item;
        ImageView img_item;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            txt_item = itemView.findViewById(R.id.txt_item);
            img_item = itemView.findViewById(R.id.img_item);

        }
    }


    /**
     * Builds a plain-text ACTION_SEND intent and wraps it in a chooser, so the user picks the
     * target app on each share.
     */
    private void shareApplication() {
        String appLinkCafeBazaar = "http://apps.example/apk/app.apk";
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The message is a fixed line, a blank line, then the link.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "ارسال شده از اپ نمونه\n" + "\n" + appLinkCafeBazaar);
        context.startActivity(Intent.createChooser(sendIntent, "اشتراک گذاری به وسیله..."));
    }

}
