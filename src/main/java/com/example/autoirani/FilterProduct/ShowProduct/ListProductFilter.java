/*
 * Shows the products of one category, taken from the launching intent, fetched page by page from a
 * JSON endpoint through Volley. GetApi builds the URL, and its response parses the products array
 * into Data, the list every adapter here reads. The first load, or a reload after the filter
 * screen returns, builds an adapter through one of three setup methods, picked from the layout
 * saved under Change_items. Each adapter's paging callback sets scroll, increments page and calls
 * GetApi again. That response then only notifies the adapter already shown. temp carries the last
 * filter query fragment into later page requests.
 */
package com.example.autoirani.FilterProduct.ShowProduct;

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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.autoirani.Action.Config;
import com.example.autoirani.Action.Perfs;
import com.example.autoirani.Action.Request_Volley;
import com.example.autoirani.Action.Toasty;
import com.example.autoirani.FilterProduct.FilterProductActivity;
import com.example.autoirani.Main_Home.product.Datamodel_listproduct;
import com.example.autoirani.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListProductFilter extends AppCompatActivity implements Config {
    private static final String TAG = "ListProductFilter";
    RecyclerView recyclerview;
    ImageView Im_change, Im_close;
    Adapter_List_Product adapter;
    /**
     * check is the layout the next tap of Im_change applies: setup 1 sets 2, setup 2 sets 3, setup
     * 3 sets 1. page is the page number sent in the next request.
     */
    int check = 1, select = 0, page = 1;
    TextView Tv_filter, Tv_title;
    FloatingActionButton Floact_click;
    LinearLayout liner_image_change;
    Intent getintent;
    /**
     * temp is empty until a filtered load, so the first requests carry no filter.
     */
    String idcat, temp = "";
    /**
     * scroll is nonzero while the pending response is a paging append. showError becomes 1 at the
     * first paging callback, which stops the not-found warning; nothing here sets it back to 0.
     */
    int scroll = 0, showError = 0;
    /**
     * Every adapter is built over this one list, so switching layout keeps the loaded rows.
     */
    List<Datamodel_listproduct> Data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_product);
        getintent = getIntent();
        idcat = getintent.getStringExtra("idcat");
        Perfs.builder().putString("idcat",idcat);
        Cast();
        Tv_title.setText(getintent.getStringExtra("title"));


        // The first load uses the plain URL, because temp is still empty.
        GetApi(0);


        Im_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Right after Recyclerview_Setup_1, check is 2, so a tap switches to the
                // two-column grid and saves 2.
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
                startActivityForResult(new Intent(ListProductFilter.this, FilterProductActivity.class), 1);
            }
        });

        Floact_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the scroll before the first load and on an empty list, where position 0 does
                // not exist.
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
                // The button hides on downward scrolls and shows on upward ones, but only once
                // more than two rows are loaded.
                if (adapter.getItemCount() > 2) {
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning result reloads the first page with the saved filters into a new list,
        // whatever requestCode or resultCode is.
        page = 1;
        scroll = 0;
        // Because scroll is 0, the response builds a fresh adapter instead of appending.
        GetApi(1);
    }

    /**
     * idtype 0 is a plain or paging load; any other value re-reads the filters from preferences
     * and replaces the list.
     */
    void GetApi(final int idtype) {
        String url = "";

        // idtype 0 asks for page "page" with the filters of the last filtered load, if any; any
        // other value adds the color and price filters from the "color" preferences.
        if (idtype == 0) {
            // Example: page 2 with temp "&colors=3" requests ...idcat=<encoded
            // id>&colors=3&limit=10&page=2.
            url = "http://shop.example/api_autogallery/list-product.php?idcat=" + encodeQueryValue(idcat) + temp + "&limit=10&page=" + page;
            Log.i(TAG, "GetApi: "+url);
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences("color", MODE_PRIVATE);
            String idcolor = sharedPreferences.getString("idcolor", null);
            String price_1 = sharedPreferences.getString("price_1", null);
            String price_2 = sharedPreferences.getString("price_2", null);

            // The fragment is rebuilt from scratch, so a filter missing from preferences drops out
            // of later pages too.
            temp = "";
            if (idcolor != null && !idcolor.isEmpty()) {
                // The last character of the stored value is dropped; a stored "3,5," becomes
                // "&colors=3,5".
                temp = "&colors=" + idcolor.substring(0, idcolor.length() - 1);
            }
            // A price range is added only when both bounds are stored, e.g. "&price=100-500".
            if (price_1 != null && price_2 != null) {
                temp = temp + "&price=" + price_1 + "-" + price_2;
            }
            // Only the price bounds are removed after reading; idcolor stays and is sent again on
            // the next filtered reload.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("price_1");
            editor.remove("price_2");
            editor.apply();
            url = "http://shop.example/api_autogallery/list-product.php?idcat=" + encodeQueryValue(idcat) + temp + "&limit=10&page=" + page;

        }


        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    JSONArray jsonArray = response.getJSONArray("products");

                    // An empty array leaves the list and scroll unchanged, and shows the warning
                    // only while showError is 0.
                    if (jsonArray.length() > 0) {
                        // A filtered load replaces the products already shown.
                        if (idtype != 0) {
                            Data.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Datamodel_listproduct datamodel_listproduct = new Datamodel_listproduct();
                            datamodel_listproduct.setId(jsonObject.getString("idproduct"));
                            datamodel_listproduct.setTitle(jsonObject.getString("name"));
                            datamodel_listproduct.setTitleen(jsonObject.getString("nameen"));
                            datamodel_listproduct.setImage(jsonObject.getString("img"));
                            datamodel_listproduct.setPrice(jsonObject.getString("price"));
                            // Rows are appended to Data, the one list every adapter here shares.
                            Data.add(datamodel_listproduct);
                        }
                        // A page loaded for the scrolling list joins the adapter already shown,
                        // so the list keeps its place.
                        if (scroll == 0) {
                            // This setup always runs first. When a different layout was saved, a
                            // second adapter replaces it in the next steps.
                            Recyclerview_Setup_1();

                            SharedPreferences preferences = getSharedPreferences("Change_items", MODE_PRIVATE);
                            // The saved value is written by Shardsave as "1", "2" or "3"; a
                            // missing or other value falls back to layout 1.
                            String value = preferences.getString("check", null);
                            if (value == null) {
                                Recyclerview_Setup_1();
                            } else {
                                int check = Integer.parseInt(value);

                                if (check == 2) {

                                    Recyclerview_Setup_2();
                                } else if (check == 3) {
                                    Recyclerview_Setup_3();
                                } else {
                                    Recyclerview_Setup_1();
                                }
                            }
                        }
                        // The existing adapter already reads Data, so notifying it shows the
                        // appended page; scroll resets only here, after a non-empty page.
                        if (scroll != 0) {
                            adapter.notifyDataSetChanged();
                            scroll = 0;
                        }
                    } else {
                        if (showError == 0) {
                            Toasty.Warning(ListProductFilter.this, R.drawable.bg_red_rounded, "محصولی پیدا نشد!", null, Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    // Rows parsed before a failing item stay in Data, though no adapter is built
                    // or notified for them.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, leaving the list and paging fields as they were.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // 10 s timeout, 2 retries and backoff factor 2: Volley grows the timeout to 30 s, then 90
        // s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 2, 2));
        // The request joins the queue returned by Request_Volley for this context.
        Request_Volley.getInstance(ListProductFilter.this).add(jsonObjectRequest);


    }

    /**
     * Vertical list with item layout 1. Replacing the adapter rebinds from Data, so the paging
     * callback can fire again at the last row.
     */
    void Recyclerview_Setup_1() {
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ListProductFilter.this);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new Adapter_List_Product(1, ListProductFilter.this, Data, new Adapter_List_Product.Get_More() {
            @Override
            public void Scroll() {
                // Marks the coming response as an append, advances the page and silences the
                // not-found warning before requesting.
                scroll = 1;
                page++;
                showError = 1;
                GetApi(0);

            }
        });
        recyclerview.setAdapter(adapter);
        Im_change.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_view_stream_black_24dp, null));
        check = 2;
    }

    void Recyclerview_Setup_2() {
        // Two-column staggered grid; LinearLayout.VERTICAL has the same value, 1, as the grid's
        // vertical constant.
        final RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, LinearLayout.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new Adapter_List_Product(2, ListProductFilter.this, Data, new Adapter_List_Product.Get_More() {
            @Override
            public void Scroll() {
                scroll = 1;
                page++;
                showError = 1;

                GetApi(0);
            }
        });
        recyclerview.setAdapter(adapter);
        Im_change.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_list_black_24dp, null));
        check = 3;
    }

    void Recyclerview_Setup_3() {
        // Same vertical list as setup 1, but with item layout 3.
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ListProductFilter.this);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new Adapter_List_Product(3, ListProductFilter.this, Data, new Adapter_List_Product.Get_More() {
            @Override
            public void Scroll() {
                scroll = 1;
                page++;
                showError = 1;
                GetApi(0);
            }
        });
        recyclerview.setAdapter(adapter);
        Im_change.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_border_all_black_24dp, null));
        check = 1;
    }

    private static String encodeQueryValue(String value) {
        try {
            // String.valueOf turns a null id into "null" before encoding; spaces become "+". UTF-8
            // is always supported, so the catch is not reached in practice.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Saves the layout number as text, so the next first or filtered load can rebuild the same
     * layout.
     */
    void Shardsave(int value) {
        SharedPreferences pref = getSharedPreferences("Change_items", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("check", String.valueOf(value));
        editor.apply();
    }

    /**
     * Must run after setContentView and before any listener is attached, since those read these
     * fields.
     */
    void Cast() {
        recyclerview = findViewById(R.id.recyclerview);
        Im_change = findViewById(R.id.Im_change);
        Im_close = findViewById(R.id.Im_close);
        Tv_filter = findViewById(R.id.Tv_filter);
        Floact_click = findViewById(R.id.Floact_click);
        Tv_title = findViewById(R.id.Tv_title);

    }


}
