/*
 * Fetches the filter data and extracts the values of one category, chosen by its index, returning
 * them through a callback. infofilter walks the filters array and acts only on the entry whose
 * index equals the requested position. For position 0 that entry's values is an object whose to
 * and from strings become two items. For position 1 it is an array of objects with id, title and
 * hex. Any other position matches neither branch, so no callback is made. Results are built in the
 * single datmodel_val field, which is cleared and refilled on each matching response.
 */
package com.example.autoirani.ViewProduct.Filter;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.autoirani.Action.Config;
import com.example.autoirani.Action.Request_Volley;
import com.example.autoirani.FilterProduct.Datmodel_values;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_filterview_child implements Config {
    Context context;

    public Api_filterview_child(Context context) {
        this.context = context;
    }
    public interface interface_filter{
        public void getfilteritems(List<Datmodel_values> list);
    }
    /**
     * The same list instance is passed to every callback, so a later response clears and refills
     * the list that an earlier consumer still holds.
     */
    List<Datmodel_values> datmodel_val = new ArrayList<>();

    /**
     * position is the index of the category in the filters array, as clicked in the category list.
     */
    public void infofilter(final interface_filter interface1,final int position) {
        JsonObjectRequest js_objrq = new JsonObjectRequest(Request.Method.GET, "http://autogallery.example/api_autogallery/filterviewproduct.php", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray=response.getJSONArray("filters");
                    for (int i=0;i<jsonArray.length(); i++){

                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                                                // Both checks are needed: i==position picks the
                                                // entry and the position value picks the parse
                                                // shape; e.g. position 0 matches only when i is 0.
                                                if(i==position && position==0){
                            datmodel_val.clear();
                            JSONObject jsonObject1=jsonObject.getJSONObject("values");
                            Datmodel_values  datmodel_values1=new Datmodel_values();
                            // Order matters to consumers: index 0 holds the to value and index 1
                            // the from value.
                            datmodel_values1.setName(jsonObject1.getString("to"));
                            datmodel_val.add(datmodel_values1);
                            Datmodel_values  datmodel_values2=new Datmodel_values();
                            datmodel_values2.setName(jsonObject1.getString("from"));
                            datmodel_val.add(datmodel_values2);
                                                        interface1.getfilteritems(datmodel_val);
                        }
                        else
                        if(i==position && position ==1){
                            datmodel_val.clear();
                            // Here values must be an array; an element lacking id, title or hex
                            // throws JSONException and ends parsing without a callback.
                            JSONArray jsonArray1=jsonObject.getJSONArray("values");
                            for (int x=0; x<jsonArray1.length(); x++){
                                JSONObject jsonObject1=jsonArray1.getJSONObject(x);
                                Datmodel_values  datmodel_values=new Datmodel_values();
                                // id goes to setIdcolor, title to setName and hex to setValue.
                                datmodel_values.setIdcolor(jsonObject1.getString("id"));
                                datmodel_values.setName(jsonObject1.getString("title"));
                                datmodel_values.setValue(jsonObject1.getString("hex"));
                                datmodel_val.add(datmodel_values);

                            }
                            // Delivered once, after the whole values array is read.
                            interface1.getfilteritems(datmodel_val);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure a short toast is shown using the constructor's context, and the
                // callback is not called.
                Toast.makeText(context, "خطا در برقرار ارتباط", Toast.LENGTH_SHORT).show();
            }
        });
        js_objrq.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Request_Volley.getInstance(context).add(js_objrq);
    }
}
