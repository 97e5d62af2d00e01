/*
 * Inflates a page for each position, adds it to the container and returns it as its own key
 * object. isViewFromObject compares that object by identity, and destroyItem removes it. The dot
 * ids come from an array shared with Slider_config, so dots added after construction are still
 * found.
 */
package com.example.autoirani.Main_Home.package_slider;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.example.autoirani.R;

import java.util.List;

/**
 * One page per image URL, loaded with Glide. The indicator dots are re-marked whenever the
 * pager sets the page on screen.
 */
public class Slider_pagerAdapter extends PagerAdapter {

    Context context;
    /**
     * Overwritten for each instantiated page and used only within instantiateItem.
     */
    ImageView Image_slider;
    Activity activity;
    List<String> strings;
    int[] idView;
    public Slider_pagerAdapter(Activity activity,Context context, List<String> strings,int[] idView) {
        this.context = context;
        this.strings = strings;
        this.idView = idView;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return strings.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with a null root, so the container supplies layout params when the view is
        // added.
        View view = LayoutInflater.from(context).inflate(R.layout.slider_layout,null);
        Image_slider = view.findViewById(R.id.Image_slider);
        Glide.with(context).load(strings.get(position)).into(Image_slider);
        container.addView(view);
        return view;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Runs on page changes from swipes and from the auto-change tick alike.
        super.setPrimaryItem(container, position, object);
        for (int i = 0;i<idView.length;i++){
            View view1 = activity.findViewById(idView[i]);
            // Skips ids that don't resolve, such as entries still at 0 before the dots are
            // created.
            if (view1 !=null){
                if (i==position){
                    view1.setBackgroundResource(R.drawable.shape_slider_active);
                }else {
                    view1.setBackgroundResource(R.drawable.shape_slider_unactive);
                }
            }
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view that instantiateItem returned.
        container.removeView((View) object);
    }
}
