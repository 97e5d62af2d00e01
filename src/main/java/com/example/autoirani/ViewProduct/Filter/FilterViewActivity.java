/*
 * Screen where the user picks a filter category, browses or searches its values, and chooses a
 * price range that is saved to shared preferences. cast binds the views and starts Get_price,
 * which loads the maximum price and fills both price spinners. Api_filterview loads the category
 * names into the left list. Clicking a category switches between the price panel (position 0) and
 * the searchable value list, and asks Api_filterview_child for that category's values to show in a
 * new Adapter_recyclerview_child. The spinners write the chosen bounds into checkprice and
 * checkprice2, which the filter button stores as price_1 and price_2 before closing.
 */
package com.example.autoirani.ViewProduct.Filter;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterViewActivity extends AppCompatActivity{
    RecyclerView recyclerview_filter,recyclerview_filter_child;
    ImageView Im_close;
    Adapter_recyclerview_filter adapter;
    Adapter_recyclerview_child adapter_recyclerview_child;
    Api_filterview api_filter;
    Api_filterview_child api_filter_child;
    /**
     * price is the largest price read from the server and the upper bound of both spinner lists.
     */
    int price,len;
    LinearLayout liner_price,Liner_clear;
    RelativeLayout rel_search;
    /**
     * Listprice holds the from spinner's display labels and Listprice2 the raw values at the same
     * indexes; Listprice3 and Listprice4 pair the same way for the to spinner.
     */
    List<String> Listprice=new ArrayList<>();
    List<String> Listprice2=new ArrayList<>();
    List<String> Listprice3=new ArrayList<>();
    List<String> Listprice4=new ArrayList<>();
    Spinner spiner_as,spiner_to;
    /**
     * checkprice is the chosen minimum as a raw string and checkprice2 the chosen maximum;
     * checkprice2 stays null until the to spinner reports a selection.
     */
    String checkprice=String.valueOf(0),checkprice2;
    /**
     * Stays 0 until the from spinner's first onItemSelected has run; after that every selection is
     * handled.
     */
    int Check_spinner=0;
    EditText Et_search;
    Button Btn_filtter;
    SharedPreferences sharedPreferences;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_view);
        cast();
        api_filter=new Api_filterview(this);
        api_filter_child=new Api_filterview_child(FilterViewActivity.this);

        // The category list is built only inside this callback, so nothing is clickable until that
        // request succeeds.
        api_filter.Getinfofilter(new Api_filterview.interface_filter() {
            @Override
            public void listfilter(List<Datamodel_filter> datamodelFilterList) {
                recyclerview_filter.setLayoutManager(new LinearLayoutManager(FilterViewActivity.this));
                adapter=new Adapter_recyclerview_filter(FilterViewActivity.this,
                        datamodelFilterList, new Adapter_recyclerview_filter.Positionclick() {
                    @Override
                    public void clickuser(final int position) {
                        // Position 0 is the price category: it shows the spinner panel instead of
                        // the search box and value list.
                        if(position==0){
                            rel_search.setVisibility(View.GONE);
                            recyclerview_filter_child.setVisibility(View.GONE);
                            liner_price.setVisibility(View.VISIBLE);

                        }else{
                            rel_search.setVisibility(View.VISIBLE);
                            liner_price.setVisibility(View.GONE);
                            recyclerview_filter_child.setVisibility(View.VISIBLE);
                        }
                        // A values request is sent on every click, including position 0, whose
                        // to/from pair is loaded into the hidden list.
                        api_filter_child.infofilter(new Api_filterview_child.interface_filter() {
                            @Override
                            public void getfilteritems(List<Datmodel_values> list) {
                                // The second category is laid out as a two-column staggered grid;
                                // all others use a single column.
                                if (position==1){
                                    recyclerview_filter_child.setLayoutManager(new StaggeredGridLayoutManager(2,LinearLayoutManager.VERTICAL));
                                    recyclerview_filter_child.setItemAnimator(new DefaultItemAnimator());
                                }
                                else {
                                    recyclerview_filter_child.setLayoutManager(new LinearLayoutManager(FilterViewActivity.this));
                                    recyclerview_filter_child.setItemAnimator(new DefaultItemAnimator());
                                }
                                // A new adapter is made per response and kept in a field, so the
                                // search box filters whichever list is currently shown.
                                adapter_recyclerview_child=new Adapter_recyclerview_child(position,
                                        FilterViewActivity.this,list,Liner_clear);
                                recyclerview_filter_child.setAdapter(adapter_recyclerview_child);
                            }
                        },position);
                    }
                });
                recyclerview_filter.setAdapter(adapter);
            }
        });
        // The null checks cover typing before any value list has arrived.
        Et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (adapter_recyclerview_child!=null){
                    adapter_recyclerview_child.getFilter().filter(s);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter_recyclerview_child!=null){
                    adapter_recyclerview_child.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (adapter_recyclerview_child!=null){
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
                // checkprice starts at "0" (no minimum). putString with null removes the key, so a
                // maximum never loaded clears any stored value.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("price_1", checkprice);
                editor.putString("price_2", checkprice2);
                editor.apply();

                // Result code 1 is set only when an idcolor entry exists in the same preferences
                // file; otherwise the screen closes without setting a result.
                if(sharedPreferences.getString("idcolor",null)!=null){
                    Intent intent1=new Intent(getApplicationContext(), FilterProductActivity.class);
                    // The intent names FilterProductActivity but is only passed as result data;
                    // nothing is started here.
                    setResult(1,intent1);
                    finish();
                }else
                    finish();
            }
        });
    }

    /**
     * Must run after setContentView, since it looks up views, and before the listeners in onCreate
     * that use these fields; it also opens the color preferences file that the filter button
     * writes to.
     */
    void cast(){
        sharedPreferences = getSharedPreferences("color", Context.MODE_PRIVATE);
        recyclerview_filter=findViewById(R.id.recyclerview_filter);
        Im_close=findViewById(R.id.Im_close);
        recyclerview_filter_child=findViewById(R.id.recyclerview_filter_child);
        liner_price=findViewById(R.id.liner_price);
        spiner_as=findViewById(R.id.spiner_as);
        spiner_to=findViewById(R.id.spiner_to);
        rel_search=findViewById(R.id.rel_search);
        Liner_clear=findViewById(R.id.Liner_clear);
        Btn_filtter=findViewById(R.id.Btn_filtter);
        Et_search=findViewById(R.id.Et_search);
        Get_price();
    }
    public void Get_price(){
        // Uses the filternewproduct endpoint, not the one used for categories, and reads only the
        // first filter's values.to.
        JsonObjectRequest js_objrq = new JsonObjectRequest(Request.Method.GET, "http://autogallery.example/api_autogallery/filternewproduct.php", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("filters");
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    JSONObject jsonObject1=jsonObject.getJSONObject("values");
                    price= Integer.parseInt(jsonObject1.getString("to"));
                    // Index 0 in both lists is the no-preference label and index 1 is zero, so
                    // Listprice and Listprice2 share indexes from there on.
                    Listprice.add("مهم نیست");
                    Listprice2.add("مهم نیست");
                    Listprice2.add(String.valueOf(0));
                    String formatedZero= Desimal_format_Interger.GetFormatInteger(String.valueOf(0));
                    Listprice.add(FarsiNumber.farsiNumber(formatedZero)+" تومان ");
                    // Steps of 100000 from 1000000 up to price inclusive; e.g. price 1300000 gives
                    // 1000000, 1100000, 1200000 and 1300000, six entries in all with the two-entry
                    // head.
                    for (long i=1000000; i<=price;i+=100000){
                        String formatedPrice= Desimal_format_Interger.GetFormatInteger(String.valueOf(i));
                        Listprice.add(FarsiNumber.farsiNumber(formatedPrice)+" تومان ");
                        Listprice2.add(String.valueOf(i));
                    }
                    ArrayAdapter arrayAdapter=new ArrayAdapter(getApplicationContext(),R.layout.items_spinneras,Listprice);
                    spiner_as.setAdapter(arrayAdapter);
                    // The "to" spinner starts on the list for no minimum, with its listener.
                    // setSpiner_to rebuilds it once a minimum is chosen.
                    setSpiner_to(String.valueOf(0));
                    spiner_as.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // the first call comes from the initial layout, not from the user
                            if(Check_spinner!=0){
                                // Positions 0 and 1 both mean no minimum, so the to list is reset
                                // to start at 1000000 with its own no-preference entries.
                                if(position==1 || position==0){
                                    setSpiner_to(String.valueOf(0));
                                    checkprice=String.valueOf(0);
                                }else {
                                    // E.g. position 3 in the lists above gives checkprice 1100000,
                                    // and the to list then starts at 1200000.
                                    checkprice=Listprice2.get(position);
                                    setSpiner_to(checkprice);
                                }
                            }
                            Check_spinner=1;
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
        js_objrq.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Request_Volley.getInstance(getApplicationContext()).add(js_objrq);
    }

    /**
     * Rebuilds the to spinner from the minimum pos, given as a raw price string, and attaches a
     * new listener bound to that pos.
     */
    void setSpiner_to(String pos){
            if (Listprice3.size()>0)
                Listprice3.clear();
            Listprice4.clear();

        long start;
        // With no minimum the list gets the label and zero before the stepped values, the same
        // two-entry head as the from list.
        if(pos.equals(String.valueOf(0))){
            Listprice3.add("مهم نیست");
            Listprice3.add(String.valueOf(0)+" تومان ");
            Listprice4.add("مهم نیست");
            Listprice4.add(String.valueOf(0));
            len=1000000;
            start=len;
        }else {
            // Otherwise the list starts one step above the minimum, so the maximum can't equal it;
            // e.g. pos 1100000 with price 1300000 gives only 1200000 and 1300000.
            len=Integer.parseInt(pos);
            start=len+100000L;
            len=len+100000;
        }
        // When start is above price the loop adds nothing; choosing the highest minimum therefore
        // leaves the to spinner empty.
        for (long i=start; i<=price;i+=100000){
            String formatedPrice= Desimal_format_Interger.GetFormatInteger(String.valueOf(i));
            Listprice3.add(FarsiNumber.farsiNumber(formatedPrice)+" تومان ");
            Listprice4.add(String.valueOf(i));
        }
        ArrayAdapter arrayAdapter=new ArrayAdapter(getApplicationContext(),R.layout.items_spinneras,Listprice3);
        spiner_to.setAdapter(arrayAdapter);
        spiner_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The listener keeps the pos it was built with: with no minimum, positions 0 and 1
                // store 0; otherwise the position indexes Listprice4 directly, because that list
                // then has no label head.
                if(pos.equals(String.valueOf(0)) && (position==0 || position==1)){
                    checkprice2=String.valueOf(0);
                }else
                    checkprice2=Listprice4.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
