/*
 * Lists new products from filternewproduct ten at a time, in three switchable layouts. GetApi(0)
 * asks for the next page with the last filter string temp and appends it. Any other argument
 * rebuilds temp from the "color" preferences, reloads from page 1 and replaces the list. Shared
 * fields link the callbacks. page counts requests, scroll marks a paging response that should
 * notify the current adapter rather than build a new one, showError silences the empty-result
 * toast once paging starts, and check is the next layout. Every adapter from the
 * Recyclerview_Setup methods shares Data and calls GetApi(0) through Get_More when its last row is
 * bound.
 */
package com.example.autoirani.NewProduct;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.example.autoirani.Action.Request_Volley;
import com.example.autoirani.Action.Toasty;
import com.example.autoirani.Main_Home.product.Datamodel_listproduct;
import com.example.autoirani.NewProduct.FilterNew.FilterNewActivity;
import com.example.autoirani.R;
import com.example.autoirani.ViewProduct.Adapter_Listview;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewActivity extends AppCompatActivity implements Config {

    RecyclerView recyclerview;
    ImageView Im_change,Im_close;
    Adapter_Listview adapter;
    LinearLayout liner_image_change;
    TextView Tv_filter;
    FloatingActionButton Floact_click;

    /**
     * The layout the change button applies next. Setup_1 sets it to 2, Setup_2 to 3 and Setup_3 to
     * 1, so presses cycle 1→2→3→1.
     */
    int check=1;
    /**
     * The same instance goes to every adapter, so switching layouts keeps the loaded products.
     */
    List<Datamodel_listproduct> Data=new ArrayList<>();
    /**
     * Read only by the first GetApi call in onCreate. With temp still empty, that call asks for
     * "...?limit=10&page=1".
     */
    int select=0;
    /**
     * The page that the next request asks for; a filtered reload starts again at 1.
     */
    int page=1;
    /**
     * Set to 1 by a Get_More callback and cleared when that page arrives with items. An empty page
     * leaves it at 1 until onActivityResult clears it.
     */
    int scroll=0;
    /**
     * Query suffix from the last filtered load. For example, idcolor "4,7," with prices 100 and
     * 900 gives "&colors=4,7&price=100-900".
     */
    String temp="";
    /**
     * Becomes 1 on the first paging request and is never set back to 0 in this class. After that,
     * filtered loads with no results show no toast either.
     */
    int showError=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new);
        // Binds the views before any listener or request uses them.
        Cast();
        GetApi(select);

        Im_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check holds the layout to switch to next

                if (check==2){
                    Recyclerview_Setup_2();
                    // Stores the choice so the next non-paging response rebuilds in the same
                    // layout.
                    Shardsave(2);
                }else if (check==3){
                    Recyclerview_Setup_3();
                    Shardsave(3);
                }else {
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
                // The request code is not checked in onActivityResult.
                startActivityForResult(new Intent(NewActivity.this, FilterNewActivity.class), 1);
            }
        });

        Floact_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing before the first load or on an empty list.
                if (adapter!=null && adapter.getItemCount()>0){
                    recyclerview.smoothScrollToPosition(0);
                    Floact_click.hide();
                }
            }
        });

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With more than two items, scrolling down hides the button and scrolling up shows
                // it again.
                if (adapter.getItemCount()>2){
                    if (dy>0){
                        if (Floact_click.isShown()){
                            Floact_click.hide();
                        }
                    }else if (dy<0){
                        if (!Floact_click.isShown()){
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
        // Any return from a started activity reloads the first page with the saved filter into a
        // new list, whatever the request or result code.
        page=1;
        // Makes the response rebuild the adapter instead of only notifying it.
        scroll=0;
        GetApi(1);

    }

    /**
     * The select parameter, not the field, decides the mode. A non-zero call uses the current
     * page, which callers set to 1 first.
     */
    void GetApi(int select){
        String url="";
        if (select==0){
            // The next page, with the filter of the last filtered load, if any.
            url="http://shop.example/api_autogallery/filternewproduct.php?limit=10"+temp+"&page="+page;
        }else {
            SharedPreferences preferences=getSharedPreferences("color",MODE_PRIVATE);
            String color=preferences.getString("idcolor",null);
            String price_1=preferences.getString("price_1",null);
            String price_2=preferences.getString("price_2",null);

            temp="";
            // Drops the final character of idcolor, so "4,7," becomes "4,7".
            if (color!=null && !color.isEmpty()){
                temp="&colors="+color.substring(0,color.length()-1);
            }

            // Both bounds are needed; one alone adds no price to the query.
            if (price_1!=null && price_2!=null){
                temp+="&price="+price_1+"-"+price_2;
            }
            // The price bounds are used once and then cleared, while idcolor is kept. temp is
            // rebuilt from them on every filtered load.
            SharedPreferences.Editor editor=preferences.edit();
            editor.remove("price_1");
            editor.remove("price_2");
            editor.apply();
            // With the example temp, this asks for
            // "filternewproduct.php?&colors=4,7&price=100-900&limit=10&page=1".
            url="http://shop.example/api_autogallery/filternewproduct.php?"+temp+"&limit=10&page="+page;
        }
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray=response.getJSONArray("products");
                    // On an empty array, Data is left untouched, so a filtered load with no
                    // results keeps the products already shown.
                    if (jsonArray.length()>0){
                        // A filtered load replaces the products already shown.
                        if (select!=0){
                            // The listener captured GetApi's select parameter, so only filtered
                            // calls clear the list.
                            Data.clear();
                        }

                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            Datamodel_listproduct datamodel_listproduct=new Datamodel_listproduct();
                            datamodel_listproduct.setId(jsonObject.getString("id"));
                            datamodel_listproduct.setTitle(jsonObject.getString("title"));
                            datamodel_listproduct.setTitleen(jsonObject.getString("title_en"));
                            datamodel_listproduct.setImage(jsonObject.getString("image"));
                            datamodel_listproduct.setPrice(jsonObject.getString("price"));
                            // Appended to the list shared with the adapter.
                            Data.add(datamodel_listproduct);
                        }

                        //SetUp Recyclerview

                        // A page loaded for the scrolling list joins the adapter already shown,
                        // so the list keeps its place.
                        if (scroll==0){
                            // Always runs first, so a saved layout 2 or 3 replaces the adapter
                            // created here. With nothing saved, Setup_1 simply runs again.
                            Recyclerview_Setup_1();

                            SharedPreferences sharedPreferences=getSharedPreferences("Change_items",MODE_PRIVATE);
                            String save=sharedPreferences.getString("check",null);
                            if (save==null){
                                Recyclerview_Setup_1();
                            }else {
                                // Shardsave only writes 1, 2 or 3. A saved "2" runs Setup_2, which
                                // sets check to 3.
                                int layoutType=Integer.parseInt(save);
                                if (layoutType==2){
                                    Recyclerview_Setup_2();
                                }else if (layoutType==3){
                                    Recyclerview_Setup_3();
                                }else {
                                    Recyclerview_Setup_1();
                                }
                            }
                        }

                        // After the branch above, scroll is still 0, so only paging responses
                        // reach this. They refresh the existing adapter and clear the flag.
                        if (scroll!=0){

                            adapter.notifyDataSetChanged();
                            scroll=0;
                        }
                    }else {
                        // Only the first load and loads before any paging can show this warning.
                        if (showError==0){
                            Toasty.Warning(NewActivity.this,R.drawable.bg_red_rounded,"محصولی پیدا نشد!",null,Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // The timeout starts at 10000 ms. Each of the 2 retries adds the current timeout times 2,
        // giving 30000 and then 90000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000, 2, 2));
        Request_Volley.getInstance(this).add(jsonObjectRequest);
    }

    //region view
    public void Recyclerview_Setup_1(){
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter=new Adapter_Listview(1, this, Data, new Adapter_Listview.Get_More() {
            @Override
            public void Scroll() {
                // Marks the coming response as a page to append, moves to the next page and
                // silences the empty-result toast before requesting.
                scroll=1;
                page++;
                showError=1;
                GetApi(0);
            }
        });
        recyclerview.setAdapter(adapter);
        Im_change.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_view_stream_black_24dp,null));
        check=2;
    }

    public void Recyclerview_Setup_2(){
        // Two-column staggered grid; Setup_1 and Setup_3 both use a single-column linear list.
        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter=new Adapter_Listview(2, this, Data, new Adapter_Listview.Get_More() {
            @Override
            public void Scroll() {
                scroll=1;
                page++;
                showError=1;
                GetApi(0);
            }
        });
        recyclerview.setAdapter(adapter);
        Im_change.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_list_black_24dp,null));
        check=3;
    }


    public void Recyclerview_Setup_3(){
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Same linear manager as Setup_1, but the adapter draws row layout 3.
        adapter=new Adapter_Listview(3, this, Data, new Adapter_Listview.Get_More() {
            @Override
            public void Scroll() {
                scroll=1;
                page++;
                showError=1;
                GetApi(0);
            }
        });
        recyclerview.setAdapter(adapter);
        Im_change.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_border_all_black_24dp,null));
        check=1;
    }
    //endregion

    //region shard save

    public void Shardsave(int change){
        // Saved as a string under "check" in "Change_items" and parsed back with Integer.parseInt
        // in GetApi.
        SharedPreferences preferences=getSharedPreferences("Change_items",MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putString("check",String.valueOf(change));
        editor.apply();
    }


    //endregion

    public void Cast(){
        recyclerview=findViewById(R.id.recyclerview);
        Im_change=findViewById(R.id.Im_change);
        Im_close=findViewById(R.id.Im_close);
        Tv_filter=findViewById(R.id.Tv_filter);
        Floact_click=findViewById(R.id.Floact_click);
    }

}
