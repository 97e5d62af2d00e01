/*
 * Drives an image slider. The constructor immediately requests the home JSON. On success, it
 * collects the "slider" image URLs, hands them to a Slider_pagerAdapter, starts automatic page
 * changes and adds one indicator dot per image. The idView array is created once per response and
 * shared by reference with the adapter, so the dot ids written by SliderIndicator are the ones
 * both the adapter and the auto-change tick look up. countSlider is shared between the background
 * loop and the ticks it posts, which is why it is volatile. Both outcomes of the request hide the
 * progress wheel.
 */
package com.example.autoirani.Main_Home.package_slider;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.autoirani.Action.Config;
import com.example.autoirani.Action.Convert_px;
import com.example.autoirani.Action.Request_Volley;
import com.example.autoirani.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Slider_config implements Config {
    ViewPager viewpager;
    Slider_pagerAdapter slider_pageradapter;
    ProgressWheel progress_wheel;
    Activity activity;
    Context context;
    LinearLayout linerlayout_slider;
    volatile int countSlider;
    int[] idView;
    public Slider_config(Activity activity, Context context, ProgressWheel progress_wheel, ViewPager viewpager, LinearLayout linerlayout_slider) {
        this.context = context;
        this.progress_wheel = progress_wheel;
        this.viewpager = viewpager;
        this.activity = activity;
        this.linerlayout_slider = linerlayout_slider;
        // The request starts here, so the passed views must already be usable when the response
        // arrives.
        Setup_slider();
    }

    public void Setup_slider(){
        final List<String> strings = new ArrayList<>();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, "http://api.backend.example/api_autogallery/home.php", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Hidden before parsing, so the wheel also disappears when the JSON is malformed.
                progress_wheel.setVisibility(View.GONE);
                try {
                    JSONArray jsonArray = response.getJSONArray("slider");
                    for (int i = 0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        strings.add(jsonObject.getString("img"));
                    }
                    // Sized to the page count and allocated before the adapter is built, because
                    // the adapter keeps this same array and reads the ids that SliderIndicator
                    // fills in next.
                    idView = new int[jsonArray.length()];
                    slider_pageradapter = new Slider_pagerAdapter(activity,context,strings,idView);
                    viewpager.setAdapter(slider_pageradapter);
                    GetSlider_auto_ChangeItems(jsonArray.length());
                    SliderIndicator(jsonArray.length());
                    slider_pageradapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress_wheel.setVisibility(View.GONE);
            }
        });
        // Uses a 7 s initial timeout, shorter than the 10 s used by the other home requests.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(7), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Request_Volley.getInstance(context).add(jsonObjectRequest);
    }


    private void SliderIndicator(int pageSize) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Convert_px.convertPx(30,context),Convert_px.convertPx(30,context));
        // setMargins takes raw pixels, so the 13 px gap is not converted like the 30-unit size.
        // One params object is shared by all dots.
        params.setMargins(0,0,13,0);
        for (int i = 0;i<pageSize;i++){
            // Generated ids don't clash with resource ids, which lets later code find each dot
            // with findViewById.
            int generateViewId = View.generateViewId();
            idView[i] = generateViewId;
            View view = new View(activity);
            view.setBackgroundResource(R.drawable.shape_slider_unactive);
            view.setLayoutParams(params);
            view.setId(generateViewId);
            linerlayout_slider.addView(view);
        }
    }


    /**
     * Every 5 s a background thread posts a tick. The tick shows page countSlider, marks its dot
     * active and the rest inactive, then increments the count. The thread ends once the activity
     * is destroyed.
     */
    private void GetSlider_auto_ChangeItems(final int PageSize) {
        // Bound to the looper of the thread running onResponse, so every tick runs there after
        // onResponse returns, by which time the dots exist.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                countSlider = 0;
                // Checked once per cycle, so the loop ends within about 5 s of the activity being
                // destroyed.
                while (!activity.isDestroyed()) {
                    try {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                viewpager.setCurrentItem(countSlider);
                                for (int i = 0; i < idView.length; i++) {
                                    View view = activity.findViewById(idView[i]);
                                    if (i == countSlider) {
                                        // findViewById returns null when a dot is not among the
                                        // activity's views. Catching the exception lets the
                                        // remaining dots still update.
                                        try {
                                            view.setBackgroundResource(R.drawable.shape_slider_active);
                                        } catch (NullPointerException e) {
                                        }
                                    } else {
                                        try {
                                            view.setBackgroundResource(R.drawable.shape_slider_unactive);
                                        } catch (NullPointerException e) {
                                        }
                                    }
                                }
                                countSlider++;
                            }
                        });
                        Thread.sleep(5000);
                        // For a PageSize of 3, ticks show pages 0, 1 and 2. After the third tick
                        // the count is 3, this check resets it, and the next tick shows page 0
                        // again.
                        if (countSlider == PageSize) {
                            countSlider = 0;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
    }

}
