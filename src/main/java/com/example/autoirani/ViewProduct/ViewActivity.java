/*
 * Shows a paged, filterable product list from the shop API with a switchable item layout. onCreate
 * binds the views and requests the first page with no filter. Each JSON response is parsed into
 * Data, and the first batch builds an Adapter_Listview in the layout saved in the "Change_items"
 * preferences. When the last row is bound, the adapter's callback raises page and requests the
 * next page, which is appended before the existing adapter is notified. Returning from the filter
 * screen rebuilds the filter query from the "color" preferences and reloads page one. The floating
 * button scrolls to the top and hides while the list scrolls down.
 */
package com.example.autoirani.ViewProduct;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.autoirani.Action.Config;
import com.example.autoirani.Action.Request_Volley;
import com.example.autoirani.Action.Toasty;
import com.example.autoirani.Main_Home.product.Datamodel_listproduct;
import com.example.autoirani.R;
import com.example.autoirani.ViewProduct.Filter.FilterViewActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewActivity extends AppCompatActivity implements Config {
    private static final String TAG = "ViewActivity";
    RecyclerView recyclerview;
    FloatingActionButton Floact_click;
    LinearLayout liner_image_change;
    ImageView Im_change, Im_close;
    TextView Tv_filter;


    /**
     * Replaced each time a Recyclerview_Setup method runs; every one of these adapters shares the
     * same Data list.
     */
    Adapter_Listview adapter;
    List<Datamodel_listproduct> Data;
    /**
     * Starts empty, so the first load has no filter; a filtered load sets it and every later page
     * request reuses it.
     */
    String temp = "";

    /**
     * check holds the mode the next Im_change tap switches to, not the current one. Each setup
     * method sets it one step ahead, so taps cycle 1→2→3→1. page is sent in every request.
     * scroll marks a load requested by the adapter. Once paging starts, showError stops the "no
     * products" toast.
     */
    int check = 1;
    int select = 0;
    int page = 1;
    int scroll = 0;
    int showError = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);

        Data = new ArrayList<>();
        Cast();
        // Mode 0 with temp empty and page 1 loads the first page with no filter.
        GetApi(0);


        Im_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because check is one step ahead, a tap while layout 1 is shown (check 2) shows
                // layout 2 and saves 2, so the next launch restores layout 2.
                if (check == 2) {
                    Recyclerview_Setup_2();
                    Shardsave(2);
                } else if (check == 3) {
                    Recyclerview_Setup_3();
                    Shardsave(3);
                } else {
                    Recyclerview_Setup_1();
                    Shardsave(1);
                }
            }
        });
        Im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Tv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ViewActivity.this, FilterViewActivity.class), 1);
            }
        });

        Floact_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a tap before the first page has built an adapter or while the
                // list is empty.
                if (adapter != null && adapter.getItemCount() > 0) {
                    recyclerview.smoothScrollToPosition(0);
                    Floact_click.hide();
                }
            }
        });

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With two or fewer items, scrolling does not change the button.
                if (adapter.getItemCount() > 2) {
                    // dy > 0 is a downward scroll through the list, which hides the button; any
                    // upward scroll shows it again.
                    if (dy > 0) {
                        if (Floact_click.isShown()) {
                            Floact_click.hide();
                        }
                    } else if (dy < 0) {
                        if (!Floact_click.isShown()) {
                            Floact_click.show();
                        }
                    }
                }


            }
        });

    }

    /**
     * Any result reloads the first page with the saved filter into a new list, whatever the request
     * or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resetting page to 1 and scroll to 0 makes the response rebuild the adapter rather than
        // notify the old one.
        page = 1;
        scroll = 0;
        GetApi(1);
    }

    /**
     * mode 0 asks for page "page" with the filter of the last filtered load, if any. Any other value
     * builds the query from the "color" preferences.
     */
    void GetApi(int mode) {
        String Url = null;
        if (mode == 0) {
            Url = "http://shop.example/api_autogallery/filterviewproduct.php?limit=10" + temp + "&page=" + page;
        } else {
            SharedPreferences preferences = getSharedPreferences("color", MODE_PRIVATE);
            String id = preferences.getString("idcolor", null);
            String Price_01 = preferences.getString("price_1", null);
            String Price_02 = preferences.getString("price_2", null);
            temp = "";
            // A missing or empty idcolor leaves temp empty, so no color filter is sent.
            if (id != null && !id.isEmpty()) {
                // drop the trailing separator of the color list
                temp = "&colors=" + id.substring(0, id.length() - 1);
            }
            // Both bounds must be present: price_1 "100" and price_2 "500" append
            // "&price=100-500".
            if (Price_01 != null && Price_02 != null) {
                temp += "&price=" + Price_01 + "-" + Price_02 ;
            }
            // The price bounds are removed once read, so a later filtered reload has no price
            // filter unless they are set again; idcolor is kept.
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove("price_1");
            editor.remove("price_2");
            editor.apply();

            // With temp "&price=100-500" and page 1 this gives
            // "...filterviewproduct.php?&price=100-500&limit=10&page=1".
            Url = "http://shop.example/api_autogallery/filterviewproduct.php?" +  temp + "&limit=10" + "&page=" + page ;
        }

        JsonObjectRequest request = new JsonObjectRequest(Url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "onResponse: " + response.toString());
                try {
                    // A response without a "products" array throws JSONException, which is caught
                    // below, and the list stays as it was.
                    JSONArray array = response.getJSONArray("products");
                    if (array.length() > 0) {
                        // A filtered load replaces the products already shown.
                        if (mode != 0) {
                            Data.clear();
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            Datamodel_listproduct datamodel_listproduct = new Datamodel_listproduct();
                            // A missing key throws here; products parsed before it stay in Data,
                            // but no adapter is built or notified for this batch.
                            datamodel_listproduct.setId(object.getString("id"));
                            datamodel_listproduct.setTitle(object.getString("title"));
                            datamodel_listproduct.setTitleen(object.getString("title_en"));
                            datamodel_listproduct.setImage(object.getString("image"));
                            datamodel_listproduct.setPrice(object.getString("price"));

                            // Results are appended to Data.
                            Data.add(datamodel_listproduct);
                        }
                        // A page loaded for the scrolling list joins the adapter already shown,
                        // so the list keeps its place.
                        if (scroll == 0) {
                            // The value saved under "check" in "Change_items" decides which
                            // adapter is built last; when no value is saved, layout 1 is used.
                            Recyclerview_Setup_1();
                            SharedPreferences pr = getSharedPreferences("Change_items", MODE_PRIVATE);
                            String data = pr.getString("check", null);
                            if (data == null) {
                                Recyclerview_Setup_1();
                            } else {
                                // This local check shadows the field, so only the Setup method
                                // called below changes the field.
                                int check = Integer.parseInt(data);
                                if (check == 2) {
                                    Recyclerview_Setup_2();
                                } else if (check == 3) {
                                    Recyclerview_Setup_3();
                                } else {
                                    Recyclerview_Setup_1();
                                }
                            }
                        }
                        // On a paging load the current adapter is told the whole list changed, and
                        // clearing scroll lets a later filtered reload rebuild the adapter.
                        if (scroll != 0) {
                            adapter.notifyDataSetChanged();
                            scroll = 0;

                        }

                    } else {
                        // After the first paging request, an empty page past the end of the list
                        // passes with no toast.
                        if (showError == 0) {
                            Toasty.Warning(ViewActivity.this, R.drawable.bg_red_rounded, "محصولی پیدا نشد!", null, Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors leave the list unchanged and show nothing.
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        });
        // Volley grows the timeout by the multiplier on each retry: 10000 ms, then 30000 ms, then
        // 90000 ms across the two retries.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 2, 2));
        Request_Volley.getInstance(this).add(request);
    }


    /**
     * Each setup method builds a new adapter over the shared Data, so switching layouts keeps the
     * loaded items; the Get_More callback is the same in all three.
     */
    public void Recyclerview_Setup_1() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter_Listview(1, this, Data, new Adapter_Listview.Get_More() {
            @Override
            public void Scroll() {
                // scroll = 1 makes the next response append and notify instead of rebuilding; on
                // the first end-of-list bind, page goes from 1 to 2.
                scroll = 1;
                page = page + 1;
                showError = 1;
                GetApi(0);
            }
        });
        recyclerview.setAdapter(adapter);
        Im_change.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_view_stream_black_24dp, null));

        check = 2;
    }

    public void Recyclerview_Setup_2() {
        // Layout 2 is a two-column staggered grid; layouts 1 and 3 use a vertical list.
        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new Adapter_Listview(2, this, Data, new Adapter_Listview.Get_More() {
            @Override
            public void Scroll() {
                scroll = 1;
                page = page + 1;
                showError = 1;
                GetApi(0);
            }
        });
        recyclerview.setAdapter(adapter);
        Im_change.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_list_black_24dp, null));
        check = 3;
    }

    public void Recyclerview_Setup_3() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter_Listview(3, this, Data, new Adapter_Listview.Get_More() {
            @Override
            public void Scroll() {
                scroll = 1;
                page = page + 1;
                showError = 1;
                GetApi(0);
            }
        });
        recyclerview.setAdapter(adapter);
        Im_change.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_border_all_black_24dp, null));
        check = 1;
    }

    /**
     * Stores the chosen layout as a string under "check" in "Change_items", which is parsed back
     * to an int when the next first page builds its adapter.
     */
    public void Shardsave(int type) {

        SharedPreferences preferences = getSharedPreferences("Change_items", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("check", String.valueOf(type));
        editor.apply();
    }


    /**
     * Must run before the listeners are set and before GetApi, since both use these views.
     */
    public void Cast() {
        recyclerview = findViewById(R.id.recyclerview);
        Im_change = findViewById(R.id.Im_change);
        Im_close = findViewById(R.id.Im_close);
        Tv_filter = findViewById(R.id.Tv_filter);
        Floact_click = findViewById(R.id.Floact_click);
    }
}
