/*
 * Full-screen image viewer. It reads the "imgs" string list from the starting intent and shows it
 * in a ViewPager through Slider_FullImages. A page transformer turns the outgoing and incoming
 * pages about their shared edge, like a cube. Cast has to run before the adapter is set because it
 * binds viewpager_img, and the close icon acts as back.
 */
package com.example.autoirani.MoreProduct.ShowPicture;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.example.autoirani.R;

import java.util.ArrayList;

public class showPicActivity extends AppCompatActivity {

    ViewPager viewpager_img;
    Slider_FullImages slider_fullImages;
    ImageView img_close;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pic);
        // Must run before the next lines, which use viewpager_img.
        Cast();
        // The intent must carry "imgs". getStringArrayListExtra returns null when the extra is
        // absent, and the adapter's getCount calls size on the list.
        ArrayList<String> images=getIntent().getStringArrayListExtra("imgs");
        slider_fullImages=new Slider_FullImages(this,this,images);
        viewpager_img.setAdapter(slider_fullImages);
        viewpager_img.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //Set slider Animation
        viewpager_img.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View view, float position) {

                // Cancels the pager's own horizontal slide, so pages rotate in place instead of
                // moving. At position -0.5 the shift is 0.5 × width.
                view.setTranslationX(-position * view.getWidth());
                // Pages more than one width off screen are hidden.
                if (position < -1) {
                    view.setAlpha(0);
                } else if (position <= 0) {
                    view.setAlpha(1);
                    view.setPivotX(0);
                    view.setRotationY(90 * Math.abs(position));
                } else if (position <= 1) {
                    view.setAlpha(1);
                    view.setPivotX(view.getWidth());
                    view.setRotationY(-90 * Math.abs(position));
                } else {
                    view.setAlpha(0);
                }

            }
        });


    }
    public void Cast(){
        img_close=findViewById(R.id.img_close);
        viewpager_img=findViewById(R.id.viewpager_img);
        // Closing leaves through onBackPressed, the same as the system back key.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
