/*
 * Lets the user pick product filters and stores a price range for the caller. cast binds the views
 * and starts Get_price, which builds the lower-bound spinner up to the first filter's "to" value.
 * onCreate then loads the filter categories through Api_filterview. On each tap it loads that
 * category's values through Api_filterview_child into a child list that the search box filters;
 * category 0 shows the price spinners instead. setSpiner_to rebuilds the upper-bound spinner above
 * the chosen lower bound, and both choices sit in checkprice and checkprice2 until the filter
 * button writes them to the "color" preferences and closes the screen.
 */
package com.example.autoirani.NewProduct.FilterNew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.autoirani.Action.Desimal_format_Interger;
import com.example.autoirani.Action.FarsiNumber;
import com.example.autoirani.Action.Request_Volley;
import com.example.autoirani.FilterProduct.Adapter_recyclerview_child;
import com.example.autoirani.FilterProduct.Adapter_recyclerview_filter;
import com.example.autoirani.FilterProduct.Datamodel_filter;
import com.example.autoirani.FilterProduct.Datmodel_values;
import com.example.autoirani.FilterProduct.FilterProductActivity;
import com.example.autoirani.R;
import com.example.autoirani.ViewProduct.Filter.Api_filterview;
import com.example.autoirani.ViewProduct.Filter.Api_filterview_child;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterNewActivity extends AppCompatActivity {



    RecyclerView recyclerview_filter;
    Adapter_recyclerview_filter adapter;

    Api_filterview api_filter;
    RecyclerView recyclerview_filter_child;
    Api_filterview_child api_filter_child;
    Adapter_recyclerview_child adapter_recyclerview_child;
    ImageView Im_close;
    LinearLayout liner_price;
    Spinner spiner_as, spiner_to;
    /**
     * Upper end of both price ranges, parsed from the first filter's values.to; it stays 0 until
     * Get_price's response is handled.
     */
    int price;
    /**
     * Raw numeric strings for the chosen bounds; checkprice2 stays null until spiner_to reports a
     * selection.
     */
    String checkprice = String.valueOf(0), checkprice2;
    /**
     * Labels shown in spiner_as; Listprice2 holds the raw value at the same index, so a spinner
     * position can be read back as a number.
     */
    List<String> Listprice = new ArrayList<>();
    List<String> Listprice2 = new ArrayList<>();
    /**
     * Same pairing for spiner_to, refilled by setSpiner_to each time the lower bound changes.
     */
    List<String> Listprice3 = new ArrayList<>();
    List<String> Listprice4 = new ArrayList<>();
    RelativeLayout rel_search;
    SharedPreferences sharedPreferences;
    LinearLayout Liner_clear;
    Button Btn_filtter;
    EditText Et_search;
    // Skips the selection callback fired when the spinner is first populated
    int Check_spinner = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_new);
        cast();
        api_filter = new Api_filterview(this);
        api_filter_child = new Api_filterview_child(this);

        api_filter.Getinfofilter(new Api_filterview.interface_filter() {
            @Override
            public void listfilter(List<Datamodel_filter> datamodel_filter) {
                // Set up inside the callback because the list only has data once the response
                // arrives.
                recyclerview_filter.setLayoutManager(new LinearLayoutManager(FilterNewActivity.this));


                adapter = new Adapter_recyclerview_filter(FilterNewActivity.this, datamodel_filter, new Adapter_recyclerview_filter.Positionclick() {
                    @Override
                    public void clickuser(int position) {

                        // Position 0 shows the price spinners and hides the search bar and child
                        // list; any other position does the reverse.
                        if (position == 0) {

                            rel_search.setVisibility(View.GONE);
                            recyclerview_filter_child.setVisibility(View.GONE);
                            liner_price.setVisibility(View.VISIBLE);
                        }

                        else {
                            rel_search.setVisibility(View.VISIBLE);
                            liner_price.setVisibility(View.GONE);
                            recyclerview_filter_child.setVisibility(View.VISIBLE);

                        }

                         // A child request goes out on every tap, position 0 included, and the
                         // child adapter is replaced when its response arrives.
                         api_filter_child.infofilter(new Api_filterview_child.interface_filter() {
                             @Override
                             public void getfilteritems(List<Datmodel_values> values) {
                                 // Position 1 is laid out as a two-column staggered grid, and
                                 // every other position as a single column.
                                 if (position==1)
                                 {
                                     recyclerview_filter_child.setLayoutManager(new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL));
                                     recyclerview_filter_child.setItemAnimator(new DefaultItemAnimator());
                                 }
                                 else
                                 {
                                     recyclerview_filter_child.setLayoutManager(new LinearLayoutManager(FilterNewActivity.this));
                                     recyclerview_filter_child.setItemAnimator(new DefaultItemAnimator());

                                 }


                                 // The tapped position and Liner_clear go into the new adapter;
                                 // adapter_recyclerview_child now points at it, so the search box
                                 // filters the current list.
                                 adapter_recyclerview_child = new Adapter_recyclerview_child(position, FilterNewActivity.this, values, Liner_clear);
                                 recyclerview_filter_child.setAdapter(adapter_recyclerview_child);
                             }
                         }, position);
                    }
                });

                recyclerview_filter.setAdapter(adapter);
            }
        });
        Et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The null check covers typing before any child response has arrived, when there
                // is no adapter to filter.
                if (adapter_recyclerview_child != null)
                    adapter_recyclerview_child.getFilter().filter(s);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter_recyclerview_child != null)
                    adapter_recyclerview_child.getFilter().filter(s);

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (adapter_recyclerview_child != null)
                    adapter_recyclerview_child.getFilter().filter(s);

            }
        });

        Im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterNewActivity.this.finish();
            }
        });
        Btn_filtter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkprice starts at "0" (no lower bound). Android removes a key when putString
                // gets null, so an upper bound never loaded clears any earlier saved price.
                SharedPreferences.Editor spe = sharedPreferences.edit();
                spe.putString("price_1", checkprice);
                spe.putString("price_2", checkprice2);
                spe.apply();

                // Result code 1 is set only when the same preferences hold an "idcolor" entry;
                // otherwise the screen closes with no result set.
                String Idcolor = sharedPreferences.getString("idcolor", null);
                if (Idcolor != null) {
                    Intent intent=new Intent(getApplicationContext(), FilterProductActivity.class);
                    setResult(1,intent);
                    finish();
                } else
                    finish();


            }
        });
    }

    void cast() {
        // The same "color" preferences file is read for idcolor and written with the price bounds.
        sharedPreferences = getSharedPreferences("color", MODE_PRIVATE);
        recyclerview_filter = findViewById(R.id.recyclerview_filter);
        Im_close = findViewById(R.id.Im_close);
        recyclerview_filter_child = findViewById(R.id.recyclerview_filter_child);
        liner_price = findViewById(R.id.liner_price);
        spiner_as = findViewById(R.id.spiner_as);
        spiner_to = findViewById(R.id.spiner_to);
        rel_search = findViewById(R.id.rel_search);
        Liner_clear = findViewById(R.id.Liner_clear);
        Btn_filtter = findViewById(R.id.Btn_filtter);
        Et_search = findViewById(R.id.Et_search);


        // Called from cast, so the price request is queued before onCreate requests the filter
        // list.
        Get_price();
    }

    public void Get_price() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "http://shop.example/api_autogallery/filterviewproduct.php", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray array = response.getJSONArray("filters");
                    // Only the first filter entry is read, and its values.to sets price.
                    JSONObject object = array.getJSONObject(0);
                    JSONObject object2 = object.getJSONObject("values");
                    price = Integer.parseInt(object2.getString("to"));
                    // Index 0 of both lists is the placeholder and index 1 is zero, so positions 0
                    // and 1 both stand for no lower bound.
                    Listprice.add("مهم نیست");
                    Listprice2.add("مهم نیست");


                    Listprice2.add(String.valueOf(0));
                    String formal2 = Desimal_format_Interger.GetFormatInteger(String.valueOf(0));
                    Listprice.add(FarsiNumber.farsiNumber(formal2) + " تومان ");
                    // Steps of 100,000 from 1,000,000 up to price inclusive. For price 1,250,000,
                    // Listprice2 ends with "1000000", "1100000", "1200000". If price is below
                    // 1,000,000, only the two leading entries exist.
                    for (int i = 1000000; i <= price; i += 100000) {
                        String formal = Desimal_format_Interger.GetFormatInteger(String.valueOf(i));
                        Listprice.add(FarsiNumber.farsiNumber(formal) + " تومان ");
                        Listprice2.add(String.valueOf(i));
                    }

                    ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), R.layout.items_spinneras, Listprice);
                    spiner_as.setAdapter(adapter);
                    // spiner_to starts on the list for no lower bound, with its listener, and is
                    // rebuilt once a lower bound is chosen.
                    setSpiner_to(String.valueOf(0));
                    spiner_as.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (Check_spinner != 0) {
                                // With the lists above, position 3 gives checkprice "1100000" and
                                // an upper spinner starting at 1,200,000; positions 0 and 1 reset
                                // both to zero.
                                if (position != 1 && position != 0) {
                                    checkprice = Listprice2.get(position);
                                    setSpiner_to(checkprice);
                                } else {
                                    setSpiner_to(String.valueOf(0));
                                    checkprice = String.valueOf(0);
                                }
                            }

                            Check_spinner = 1;

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure neither spinner gets an adapter and price stays 0.
                Toast.makeText(getApplicationContext(), "خطا در برقرار ارتباط", Toast.LENGTH_SHORT).show();
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Request_Volley.getInstance(getApplicationContext()).add(jsonObjectRequest);


    }

    /**
     * Start of the upper-bound range, set by setSpiner_to before its loop.
     */
    int len;

    void setSpiner_to(String price) {
        // The lists are reused between calls, so they are emptied before refilling.
        if (Listprice3.size() > 0)
            Listprice3.clear();
        if (Listprice4.size() > 0)
            Listprice4.clear();

        // With no lower bound, the upper list gets the same placeholder and zero entries at
        // indexes 0 and 1, and its numbers start at 1,000,000.
        if (price.equals(String.valueOf(0))) {
            Listprice3.add("مهم نیست");
            Listprice3.add(String.valueOf(0) + " تومان ");
            Listprice4.add("مهم نیست");
            Listprice4.add(String.valueOf(0));
            len = 1000000;
        } else {
            // Starting one step above the lower bound keeps the upper bound greater than it; a
            // lower bound of "1100000" gives a first upper value of 1,200,000.
            len = Integer.parseInt(price) + 100000;
        }
        // When len already exceeds price, for example when the top value is chosen as the lower
        // bound, no entries are added and spiner_to shows an empty list.
        for (int i = len; i <= this.price; i += 100000) {
            String formal = Desimal_format_Interger.GetFormatInteger(String.valueOf(i));
            Listprice3.add(FarsiNumber.farsiNumber(formal) + " تومان ");
            Listprice4.add(String.valueOf(i));
        }

        ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), R.layout.items_spinneras, Listprice3);
        spiner_to.setAdapter(adapter);
        // The listener is replaced on each rebuild and captures this call's price, so it knows
        // whether indexes 0 and 1 are placeholder entries.
        spiner_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only without a lower bound do positions 0 and 1 mean zero. With a lower bound
                // there is no placeholder, so position 0 maps to Listprice4's first value, such as
                // "1200000".
                if (price.equals(String.valueOf(0)) && (position == 0 || position == 1))
                    checkprice2 = String.valueOf(0);
                else
                    checkprice2 = Listprice4.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
