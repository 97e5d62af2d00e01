/*
 * The activity reads the product id from the launching intent and wires its views in Cast. It then
 * starts two independent requests. GetProduct fills the title, English title, price, text and
 * cover image, and collects every image URL into images. Api_InfoProduct.getInfo fills the
 * property list. The replies touch different views, so their order does not matter. The image
 * click hands whatever images holds at that moment to showPicActivity.
 */
package com.example.autoirani.MoreProduct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.example.autoirani.Action.Config;
import com.example.autoirani.Action.Desimal_format_Interger;
import com.example.autoirani.Action.FarsiNumber;
import com.example.autoirani.Action.Request_Volley;
import com.example.autoirani.MoreProduct.InfoProduct.Api_InfoProduct;
import com.example.autoirani.MoreProduct.InfoProduct.Model;
import com.example.autoirani.MoreProduct.InfoProduct.RecyclerViewAdapter;
import com.example.autoirani.MoreProduct.ShowPicture.showPicActivity;
import com.example.autoirani.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The product screen for the "id" extra: its details, image and properties. A tap on the image
 * opens the gallery of all its images.
 */
public class MoreProduct extends AppCompatActivity implements Config {
    TextView Tv_title, Tv_NameE, Tv_price, txt_matn;
    ImageView Image_post, Im_back;
    RecyclerView recyclerview;
    /**
     * Shared between the GetProduct response and the image click listener. It stays empty until
     * the reply arrives, so an earlier tap opens the gallery with no images.
     */
    ArrayList<String> images = new ArrayList<>();
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_product);
        // The "id" extra must be a decimal integer string. A missing or non-numeric extra makes
        // the parseInt call below throw and ends onCreate.
        id = getIntent().getStringExtra("id");
        // Cast must run before either request is sent, because both reply handlers write to the
        // views it looks up.
        Cast();
        GetProduct();
        Api_InfoProduct.getInfo(this, Integer.parseInt(id), new Api_InfoProduct.info_poduct() {
            @Override
            public void list(List<Model> models) {
                recyclerview.setLayoutManager(new LinearLayoutManager(MoreProduct.this));
                // The adapter is set only when the property list arrives; until then the list is
                // empty.
                recyclerview.setAdapter(new RecyclerViewAdapter(MoreProduct.this, models));
            }
        });
    }

    void Cast() {
        Tv_title = findViewById(R.id.Tv_title);
        Tv_NameE = findViewById(R.id.Tv_NameE);
        Tv_price = findViewById(R.id.Tv_price);
        txt_matn = findViewById(R.id.txt_matn);
        Image_post = findViewById(R.id.Image_post);
        recyclerview = findViewById(R.id.recyclerview);
        Im_back = findViewById(R.id.Im_back);
        Im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon behaves like the system back button.
                onBackPressed();
            }
        });
        Image_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreProduct.this, showPicActivity.class);
                // Passes a reference to the live list under "imgs", taking whatever URLs have
                // arrived by then.
                intent.putStringArrayListExtra("imgs", images);
                startActivity(intent);
            }
        });
    }

    void GetProduct() {
        // The id is appended as received, for example "42" gives "...product.php?idproduct=42".
        String url = "http://shop.example/api_autogallery/product.php?idproduct=" + id;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject product = response.getJSONObject("product");
                    Tv_title.setText(product.getString("title"));
                    Tv_NameE.setText(product.getString("title_en"));
                    // The price is formatted first, then its digits are made Persian, and "تومان"
                    // is appended with no space. For example, if formatting yields "1,500", the
                    // view shows "۱,۵۰۰تومان".
                    String price = Desimal_format_Interger.GetFormatInteger(product.getString("price"));
                    Tv_price.setText(FarsiNumber.farsiNumber(price) + "تومان");
                    txt_matn.setText(product.getString("introduction"));
                    // The text views above are already set when this line runs. If "images" is
                    // missing, they keep their values and the cover stays unset.
                    JSONArray jsonArray = product.getJSONArray("images");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Appends to the field list. GetProduct runs once per activity, so each
                        // URL is added once.
                        images.add(jsonArray.getString(i));
                    }
                    // With no images the ImageView keeps its layout default, and get(0) is never
                    // reached.
                    if (!images.isEmpty()) {
                        // The first URL is the cover; the rest are seen only in the gallery.
                        Glide.with(MoreProduct.this).load(images.get(0)).into(Image_post);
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
        // Each attempt times out after 10000 ms; the retry count and backoff multiplier are
        // Volley's defaults.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Request_Volley.getInstance(this).add(jsonObjectRequest);
    }
}
