/*
 * Builds the home screen from a right-side drawer menu, a search row, three contact rows, a
 * slider, category and span-count lists, two banners, two product sections and an update check.
 * onCreate sets up the drawer, then Cast looks up the views and wires the contact rows, and only
 * then do the setup methods run, because they read views that Cast assigns. Several sections fetch
 * data and fill their views inside callbacks, so tel, mobile, email and the two Custom_product
 * fields stay null until their callback runs. The update check weighs a server flag against the
 * installed version code and a stored preference before showing a dialog.
 */
package com.example.autoirani.Main_Home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.example.autoirani.Action.FarsiNumber;
import com.example.autoirani.Action.Request_Volley;
import com.example.autoirani.Action.updateApplication;
import com.example.autoirani.Contact.Api_contact;
import com.example.autoirani.Contact.Datamodel_contact;
import com.example.autoirani.Drawer.DataFake;
import com.example.autoirani.Drawer.RecyclerViewAdapter;
import com.example.autoirani.Main_Home.Baner.Api_baner;
import com.example.autoirani.Main_Home.Baner.Datamodel_baner;
import com.example.autoirani.Main_Home.Baner2.Api_baner2;
import com.example.autoirani.Main_Home.Category_Main.Adapter_Recyclerview_category_home;
import com.example.autoirani.Main_Home.Category_Main.New.DataFakeNew;
import com.example.autoirani.Main_Home.package_slider.Slider_config;
import com.example.autoirani.Main_Home.product.Api_product;
import com.example.autoirani.Main_Home.product.Custom_product;
import com.example.autoirani.Main_Home.product.Datamodel_listproduct;
import com.example.autoirani.Main_Home.spanCount.Adapter_sandcount;
import com.example.autoirani.Main_Home.spanCount.Api_sandcount;
import com.example.autoirani.Main_Home.spanCount.Datamodel_sandcount;
import com.example.autoirani.R;
import com.example.autoirani.Search.SearchActivity;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity{
    DrawerLayout drawerLayout;
    ImageView btn_menu;
    RecyclerView recyclerView;
    RecyclerViewAdapter adapter;

    TextView txt_email,txt_mobile,txt_tel;
    RelativeLayout rel_search;
    ViewPager viewpager;
    Slider_config slider_config;
    ProgressWheel progress_wheel;
    LinearLayout linerlayout_slider;
    RecyclerView recyclerview_category_home;
    Adapter_Recyclerview_category_home adapter_recyclerview_category_home;
    Adapter_sandcount adapter_sandcount;
    RecyclerView recyclerview_span_count;
    ImageView img_baner,img_baner2;

    Custom_product Custom_product_view;
    Custom_product Custom_product_new;
    Api_sandcount api_sandcount;


    /**
     * Tappable rows for landline, mobile and email, wired in Cast.
     */
    RelativeLayout Relative1,Relative2,Relative3;
    /**
     * Kept in fields so the click handlers read whatever value the contact callback last stored.
     */
    String tel,mobile,email;

    SharedPreferences fristrun;
    /**
     * Installed version code, filled by Jsonupdaterequest; it keeps its default 0 if the package
     * lookup fails.
     */
    int version;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        btn_menu=findViewById(R.id.btn_menu);
        drawerLayout=findViewById(R.id.drawerLayout);
        recyclerView=findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new RecyclerViewAdapter(this,DataFake.list());
        recyclerView.setAdapter(adapter);

        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer sits on the right edge, so the menu button toggles that side: it
                // closes the drawer if it is open and opens it otherwise.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)){
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });

        Cast();
        Jsonupdaterequest();
        Setupslider();
        setup_category_home();
        Setup_Baner();
        Setup_Baner2();
        Getlist_Custom_product_new();
        Setup_Spandcount();

    }
    /**
     * Looks up every view the later setup methods use, then wires the search row and the three
     * contact rows. Each contact value is fetched under its own key, and both the row's label and
     * its click action depend on that value.
     */
    public void Cast(){
        txt_email=findViewById(R.id.txt_email);
        txt_mobile=findViewById(R.id.txt_mobile);
        txt_tel=findViewById(R.id.txt_tel);
        viewpager=findViewById(R.id.viewpager);
        linerlayout_slider=findViewById(R.id.linerlayout_slider);
        progress_wheel=findViewById(R.id.progress_wheel);
        recyclerview_category_home=findViewById(R.id.recyclerview_category_home);
        img_baner2=findViewById(R.id.img_baner2);
        recyclerview_span_count=findViewById(R.id.recycler_span_count);

        img_baner=findViewById(R.id.img_baner);

        Relative1=findViewById(R.id.Relative1);
        Relative2=findViewById(R.id.Relative2);
        Relative3=findViewById(R.id.Relative3);

        rel_search=findViewById(R.id.rel_search);
        rel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        Api_contact.getContact("tel", getApplicationContext(), new Api_contact.listcontact() {
            @Override
            public void getlist(List<Datamodel_contact> list) {
                // Only the first entry counts; an empty list makes get(0) throw.
                Datamodel_contact model=list.get(0);
                tel=model.getValue();
                // The display text is passed through FarsiNumber.farsiNumber, while the raw value
                // stays in tel for dialling.
                txt_tel.setText("تلفن ثابت: "+ FarsiNumber.farsiNumber(tel));
            }
        });
        Relative1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. tel is read at click time, so a tap before the callback gives the URI
                // "tel:null".
                Intent callintent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +tel));
                startActivity(callintent);
            }
        });
        Api_contact.getContact("mobile", getApplicationContext(), new Api_contact.listcontact() {
            @Override
            public void getlist(List<Datamodel_contact> list) {
                Datamodel_contact model=list.get(0);
                mobile=model.getValue();
                txt_mobile.setText("تلفن همراه: "+FarsiNumber.farsiNumber(mobile));
            }
        });
        Relative2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the landline row, but it uses mobile.
                Intent callintent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +mobile));
                startActivity(callintent);
            }
        });
        Api_contact.getContact("email", getApplicationContext(), new Api_contact.listcontact() {
            @Override
            public void getlist(List<Datamodel_contact> list) {
                Datamodel_contact model=list.get(0);
                email=model.getValue();
                txt_email.setText("ایمیل: "+email);
            }
        });
        Relative3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mail, and
                // the subject is preset through EXTRA_SUBJECT.
                Intent Email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto",email, null));
                Email.putExtra(Intent.EXTRA_SUBJECT, "Send From Application Android");
                // createChooser shows the app picker on every tap instead of using a default app.
                startActivity(Intent.createChooser(Email, "لطفا انتخاب کنید...  :"));
            }
        });
    }

    public void Setupslider(){
        // Both MainActivity.this and this refer to the same activity. The progress wheel, pager
        // and container passed here must already have been set by Cast.
        slider_config=new Slider_config(MainActivity.this,this,progress_wheel,viewpager,linerlayout_slider);
        // Forces left-to-right layout on the slider container, whatever the locale's layout
        // direction is.
        linerlayout_slider.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    public void setup_category_home(){
        recyclerview_category_home.setLayoutManager(new LinearLayoutManager(MainActivity.this,LinearLayoutManager.HORIZONTAL,false));
        // The category list comes from the fixed DataFakeNew.list() rather than a request, so it
        // is filled as soon as this runs.
        adapter_recyclerview_category_home=new Adapter_Recyclerview_category_home(MainActivity.this,DataFakeNew.list());
        recyclerview_category_home.setAdapter(adapter_recyclerview_category_home);
        recyclerview_category_home.setHasFixedSize(true);
        // With nested scrolling off, this horizontal list does not pass its scrolls on to an
        // enclosing scrolling parent.
        recyclerview_category_home.setNestedScrollingEnabled(false);
    }
    public void Setup_Baner(){
        Api_baner.Baner(MainActivity.this, new Api_baner.Get_baner() {
            @Override
            public void getBaner(List<Datamodel_baner> list) {
                // Every entry is loaded into the same img_baner. A new Glide load into a view
                // replaces the one still pending, so the last entry's image ends up shown, and an
                // empty list leaves the view unchanged.
                for (int i=0;i<list.size();i++){
                    Datamodel_baner model=list.get(i);
                    // Glide is bound to the application context, so these loads follow the
                    // application rather than this activity's lifecycle.
                    Glide.with(MainActivity.this.getApplicationContext())
                            .load(model.getImg())
                            .into(img_baner);
                }
            }
        });
    }
    public void Setup_Baner2(){
        Api_baner2.Baner(MainActivity.this, new Api_baner2.Get_baner() {
            @Override
            public void getBaner(List<Datamodel_baner> list) {
                // Same pattern as Setup_Baner, but it loads into img_baner2; Api_baner2 also
                // delivers Datamodel_baner entries.
                for (int i=0;i<list.size();i++){
                    Datamodel_baner model=list.get(i);
                    Glide.with(MainActivity.this.getApplicationContext())
                            .load(model.getImg())
                            .into(img_baner2);
                }
            }
        });
    }
    public void Getlist_Custom_product_new(){
            Api_product.Getlist_product("product-new", getApplicationContext(), new Api_product.Listproduct() {
            @Override
            public void Listpost(List<Datamodel_listproduct> list) {

                // The view is looked up inside the callback, so Custom_product_new stays null
                // until the list arrives. The three calls then run in this order each time.
                Custom_product_new=findViewById(R.id.Custom_product_new);
                Custom_product_new.Getlistproduct();
                Custom_product_new.getlist(list);
                Custom_product_new.Settitle("جدیدترین محصولات");
            }
        });
        // Called right after the request is made, not from its callback, so the viewed-products
        // request does not wait for the new-products result.
        Getlist_Custom_product_view();
    }
    public void Getlist_Custom_product_view(){
        Api_product.Getlist_product("product-viewed", getApplicationContext(), new Api_product.Listproduct() {
            @Override
            public void Listpost(List<Datamodel_listproduct> list) {
                // Same sequence as the new-products section, for the "product-viewed" list and its
                // own view.
                Custom_product_view=findViewById(R.id.Custom_product_view);
                Custom_product_view.Getlistproduct();
                Custom_product_view.getlist(list);
                Custom_product_view.Settitle("پربازدید ترین محصولات");
            }
        });
    }
    public void Setup_Spandcount() {
        api_sandcount=new Api_sandcount(MainActivity.this);
        // Unlike the static Api_ helpers, Api_sandcount is an instance built with the activity.
        // The layout manager and adapter are created only once the list arrives, so the recycler
        // has no adapter before that.
        api_sandcount.Setup_Spandcountmethod(new Api_sandcount.Getspandcount() {
            @Override
            public void Listsandcount(List<Datamodel_sandcount> list) {
                    recyclerview_span_count.setLayoutManager(new LinearLayoutManager(MainActivity.this,LinearLayoutManager.HORIZONTAL,false));
                    adapter_sandcount=new Adapter_sandcount(MainActivity.this,list);
                    recyclerview_span_count.setAdapter(adapter_sandcount);
            }
        });
    }
    public void Jsonupdaterequest(){
        try {
            // If the lookup throws, the exception is only printed and version stays 0.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        JsonArrayRequest json=new JsonArrayRequest(JsonArrayRequest.Method.GET, "http://app-server.example/api_autogallery/updateapplication.php", null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Only the first object of the response array is read. An empty array or a
                    // missing "checkDL" key throws JSONException, which is caught below, so no
                    // dialog appears.
                    JSONObject jsonObject=response.getJSONObject(0);
                    String checkDL = jsonObject.getString("checkDL");
                    // The update dialog is only considered when checkDL is "8". If no "check"
                    // value is stored in the "updateapplication" preferences, it is shown; once one
                    // is stored, only while checkDL equals the installed version code.
                    if (checkDL.equals("8")) {
                        fristrun = getSharedPreferences("updateapplication", Context.MODE_PRIVATE);
                        if (fristrun.getString("check", null) == null) {
                            updateApplication update = new updateApplication(MainActivity.this);
                            update.show();
                        }else{
                            // The comparison is on strings: an installed version code of 8 becomes
                            // "8" and matches, and any other code gives no dialog once "check" is
                            // stored.
                            if (checkDL.equals(String.valueOf(version))){
                                updateApplication update = new updateApplication(MainActivity.this);
                                update.show();
                            }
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
        // Each attempt gets a 30000 ms timeout, with Volley's default retry count and backoff
        // multiplier.
        json.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The app's one request queue, on the application context.
        RequestQueue request= Request_Volley.getInstance(this.getApplicationContext());
        request.add(json);
    }

    @Override
    public void onBackPressed() {
        // Only defers to the default back handling.
        super.onBackPressed();
    }
}
