/*
 * Pages through full-screen images in a ViewPager. Each page inflates show_slider_layout and uses
 * Glide to load the string at its position into a PhotoView. The inflated view is also the page's
 * key object, which is why isViewFromObject compares identity and destroyItem removes that same
 * view.
 */
package com.example.autoirani.MoreProduct.ShowPicture;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.example.autoirani.R;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class Slider_FullImages extends PagerAdapter {

    Context context;
    List<String> list;
    /**
     * Holds only the PhotoView of the page most recently instantiated, since the pager creates
     * pages one after another.
     */
    PhotoView photo_view;
    Activity activity;
    public Slider_FullImages(Activity activity,Context context, List<String> list) {
        this.context=context;
        this.list=list;
        this.activity=activity;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

        // Works because instantiateItem returns the inflated view itself as the key.
        return view==object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        LayoutInflater layoutInflater= LayoutInflater.from(context);
        // Inflated with no parent and then added to the container by hand below, as PagerAdapter
        // requires.
        final View v=layoutInflater.inflate(R.layout.show_slider_layout,null);
        photo_view=v.findViewById(R.id.photo_view);

        Glide.with(context)
                .load(list.get(position))
                .into(photo_view);


        // The pager gets no view for this page unless it is added to the container here.
        container.addView(v);
        return v ;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        container.removeView((View) object);
    }


}
