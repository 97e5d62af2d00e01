/*
 * Lets the user pick filters for the products of one category and keeps the chosen price range for
 * the calling screen. onCreate reads the category id from Perfs, and cast() binds the views and
 * starts Get_price, which loads the top price and fills the "from" spinner. Api_filter then loads
 * the filter headings into the left list. Heading 0 shows the price spinners; any other heading
 * shows the search box and a child list that Api_filter_child loads for that position. The bounds
 * sit in checkprice and checkprice2 until the filter button writes them to the "color" preferences
 * and closes the screen.
 */
package com.example.autoirani.FilterProduct;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.example.autoirani.Action.Perfs;
import com.example.autoirani.Action.Request_Volley;
import com.example.autoirani.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterProductActivity extends AppCompatActivity {

    private static final String TAG = "FilterProductActivity";
    Intent getintent;
    RecyclerView recyclerview_filter, recyclerview_filter_child;
    Api_filter api_filter;
    Api_filter_child api_filter_child;
    Adapter_recyclerview_filter adapter;
    Adapter_recyclerview_child adapter_recyclerview_child;
    String idcat;
    ImageView Im_close;
    LinearLayout liner_price,Liner_clear;
    Spinner spiner_as, spiner_to;
    /**
     * Highest price, read from the server's first filter; both spinner lists stop at it. It stays
     * 0 until Get_price gets an answer.
     */
    int price;
    /**
     * Start of the "to" list, set by setSpiner_to: 1,000,000 with no lower bound, or one 100,000
     * step above the chosen "from" price.
     */
    int len;
    /**
     * Listprice holds the "from" labels shown to the user and Listprice2 the raw values at the
     * same indices, so a spinner position looks up its value in Listprice2. Listprice3 and
     * Listprice4 are the same pair for the "to" spinner.
     */
    List<String> Listprice = new ArrayList<>();
    List<String> Listprice3 = new ArrayList<>();
    List<String> Listprice2 = new ArrayList<>();
    List<String> Listprice4 = new ArrayList<>();

    /**
     * Lower bound, saved as price_1; "0" means no lower bound.
     */
    String checkprice = String.valueOf(0);
    String checkprice2;
    /**
     * Stays 0 until spiner_as sends its first selection callback, then stays 1 for the rest of the
     * activity's life.
     */
    int Check_spinner = 0;
    RelativeLayout rel_search;
    EditText Et_search;
    SharedPreferences sharedPreferences;
    Button Btn_filtter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_product);
        getintent = getIntent();


        // The category id from Perfs goes into both API helpers and into the price URL; the
        // default is an empty string.
        idcat = Perfs.builder().getString("idcat", "");
        // Binds the views that every listener below uses and starts the price request.
        cast();





        api_filter = new Api_filter(this, idcat);
        api_filter_child = new Api_filter_child(this, idcat);
        // The left list and its click handling are built only inside this callback, once
        // Api_filter hands back the headings.
        api_filter.Getinfofilter(new Api_filter.interface_filter() {
            @Override
            public void listfilter(final List<Datamodel_filter> list) {

                recyclerview_filter.setLayoutManager(new LinearLayoutManager(FilterProductActivity.this));
                // Each click swaps the right side between the price spinners and the searchable
                // child list, then reloads the child list for that heading.
                adapter = new Adapter_recyclerview_filter(FilterProductActivity.this, list, new Adapter_recyclerview_filter.Positionclick() {
                    @Override
                    public void clickuser(final int position) {
                        if (position == 0) {
                            rel_search.setVisibility(View.GONE);
                            recyclerview_filter_child.setVisibility(View.GONE);
                            liner_price.setVisibility(View.VISIBLE);
                        } else {

                            rel_search.setVisibility(View.VISIBLE);
                            liner_price.setVisibility(View.GONE);
                            recyclerview_filter_child.setVisibility(View.VISIBLE);
                        }



                        // Every click builds a new child adapter, so the search box filters only
                        // the most recently loaded list.
                        api_filter_child.Getinfofilter(new Api_filter_child.interface_filter() {
                            @Override
                            public void getfilteritems(List<Datmodel_values> list) {
                                // Heading 1 is laid out as a two-column grid; the other headings
                                // use a single column.
                                if (position == 1) {
                                    recyclerview_filter_child.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                                    recyclerview_filter_child.setItemAnimator(new DefaultItemAnimator());
                                } else {
                                    recyclerview_filter_child.setLayoutManager(new LinearLayoutManager(FilterProductActivity.this));
                                    recyclerview_filter_child.setItemAnimator(new DefaultItemAnimator());
                                }

                                adapter_recyclerview_child = new Adapter_recyclerview_child(position, FilterProductActivity.this, list,Liner_clear);
                                recyclerview_filter_child.setAdapter(adapter_recyclerview_child);
                            }
                        }, position);
                    }


                });
                recyclerview_filter.setAdapter(adapter);
            }
        });

        // All three callbacks run the same filter. beforeTextChanged passes the text from before
        // the edit, and the other two pass the text after it. The null check skips typing that
        // happens before any heading has been clicked.
        Et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (adapter_recyclerview_child != null) {
                    adapter_recyclerview_child.getFilter().filter(s);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter_recyclerview_child != null) {
                    adapter_recyclerview_child.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (adapter_recyclerview_child != null) {
                    adapter_recyclerview_child.getFilter().filter(s);
                }
            }
        });

        Im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Btn_filtter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes to the "color" preferences opened in cast().
                SharedPreferences.Editor editor=sharedPreferences.edit();
                // checkprice starts at "0" (no lower bound); checkprice2 stays null until the price
                // list has loaded. SharedPreferences treats a null value as removing the key.
                editor.putString("price_1",checkprice);
                editor.putString("price_2",checkprice2);
                editor.apply();
                // The result depends only on whether an "idcolor" entry exists in these
                // preferences; the price keys just written have no effect on it.
                String check_color=sharedPreferences.getString("idcolor",null);


                // Result code 1 is set only when a color is stored; otherwise finish() leaves the
                // default result, RESULT_CANCELED.
                if (check_color!=null) {
                    Intent resultIntent = new Intent(getApplicationContext(), FilterProductActivity.class);
                    setResult(1, resultIntent);
                    finish();
                }else {
                    finish();
                }
            }
        });
    }


    void cast() {
        // The filter button reads and writes this same "color" file.
        sharedPreferences=getSharedPreferences("color",MODE_PRIVATE);

        recyclerview_filter = findViewById(R.id.recyclerview_filter);
        Im_close = findViewById(R.id.Im_close);
        recyclerview_filter_child = findViewById(R.id.recyclerview_filter_child);
        liner_price = findViewById(R.id.liner_price);
        spiner_as = findViewById(R.id.spiner_as);
        spiner_to = findViewById(R.id.spiner_to);
        rel_search=findViewById(R.id.rel_search);
        Liner_clear=findViewById(R.id.Liner_clear);
        Btn_filtter=findViewById(R.id.Btn_filtter);
        Et_search = findViewById(R.id.Et_search);



        // Called here, so the price request starts before onCreate requests the filter headings.
        Get_price();
    }


    public void Get_price() {

        String url = "http://shop.example/api_autogallery/list-product.php?idcat=" +
                idcat;
        Log.i(TAG, "Get_price: "+ url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only the first filter is read, and its values.to, given as a string of
                    // digits, is parsed as the highest price.
                    JSONObject fi = response.getJSONArray("filters").getJSONObject(0);
                    JSONObject ch = fi.getJSONObject("values");
                    price = Integer.parseInt(ch.getString("to"));
                    // Index 0 of both lists is the placeholder and index 1 is zero, so positions 0
                    // and 1 both mean no lower bound.
                    Listprice.add("مهم نیست");
                    Listprice2.add("مهم نیست");
                    Listprice2.add(String.valueOf(0));
                    String formatedPrice = Desimal_format_Interger.GetFormatInteger(String.valueOf(0));
                    Listprice.add(FarsiNumber.farsiNumber(formatedPrice) + " تومان ");

                    // Values run from 1,000,000 up to price in 100,000 steps. With price 1,200,000
                    // the lists gain 1,000,000, 1,100,000 and 1,200,000, for five entries each. A
                    // price under 1,000,000 adds nothing.
                    for (int i = 1000000; i <= price; i += 100000) {

                        String formatedPrice2 = Desimal_format_Interger.GetFormatInteger(String.valueOf(i));
                        Listprice.add(FarsiNumber.farsiNumber(formatedPrice2) + " تومان ");

                        Listprice2.add(String.valueOf(i));
                    }

                    ArrayAdapter<String> list_price = new ArrayAdapter<>
                            (getApplicationContext(), R.layout.items_spinneras,
                                    Listprice);
                    spiner_as.setAdapter(list_price);
                    // spiner_to starts on the list for no lower bound, with its listener, and gets
                    // a narrowed list once a "from" price is chosen.
                    setSpiner_to(String.valueOf(0));


                    spiner_as.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // the first callback comes from setting the adapter, not from the user
                            if (Check_spinner != 0) {
                                // Positions 0 and 1 reset to no lower bound. Any other position
                                // takes the raw value at the same index, so position 2 gives
                                // "1000000", which becomes the lower bound and narrows the "to"
                                // list.
                                if (position == 1 || position == 0) {
                                    setSpiner_to(String.valueOf(0));
                                    checkprice = String.valueOf(0);
                                } else {
                                    checkprice = Listprice2.get(position);
                                    setSpiner_to(checkprice);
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
                Toast.makeText(getApplicationContext(), "خطا در برقرار ارتباط", Toast.LENGTH_SHORT).show();
            }
        });
        // A 10-second timeout, with Volley's default retry count and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the shared request queue; Volley delivers the callbacks above later on the
        // main thread.
        Request_Volley.getInstance(getApplicationContext()).add(jsonObjectRequest);
    }

    void setSpiner_to(String SelectPrice) {
        // Both lists are cleared when Listprice3 has items, because every pass below adds to them
        // in step.
        if (Listprice3.size() > 0) {
            Listprice3.clear();
            Listprice4.clear();
        }

        // With no lower bound, the list repeats the placeholder and zero entries and starts at
        // 1,000,000. The zero label here is not passed through FarsiNumber or the decimal
        // formatter.
        if (SelectPrice.equals(String.valueOf(0))) {
            Listprice3.add("مهم نیست");
            Listprice3.add(String.valueOf(0) + " تومان ");
            Listprice4.add("مهم نیست");
            Listprice4.add(String.valueOf(0));
            len = 1000000;


        } else {
            // Otherwise the list starts one step above the chosen price and has no placeholders. A
            // "from" of 1,100,000 with price 1,300,000 gives 1,200,000 and 1,300,000 at positions
            // 0 and 1. If the "from" price equals price, the list is empty.
            len=Integer.parseInt(SelectPrice) + 100000;
        }
        for (int a = len; a <= price; a += 100000) {
            String formatedPrice5 = Desimal_format_Interger.GetFormatInteger(String.valueOf(a));
            Listprice3.add(FarsiNumber.farsiNumber(formatedPrice5) + " تومان ");
            Listprice4.add(String.valueOf(a));
        }


        ArrayAdapter<String> list_price_2 = new ArrayAdapter<>
                (getApplicationContext(), R.layout.items_spinneras,
                        Listprice3);
        // Each call replaces both the adapter and the selection listener of spiner_to.
        spiner_to.setAdapter(list_price_2);

        // The listener captures SelectPrice, so it reads positions against the list built in this
        // same call.
        spiner_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position2, long id) {
                // With no lower bound, positions 0 and 1 are the placeholders and are stored as "0".
                if (SelectPrice.equals(String.valueOf(0)) && (position2 == 0 || position2 == 1)) {
                    checkprice2 = String.valueOf(0);
                } else {
                    // With a lower bound set there are no placeholders, so position2 indexes
                    // Listprice4 directly as the upper price.
                    checkprice2 = Listprice4.get(position2);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
