/*
 * Fetches the list of filter categories with a Volley GET and hands it to a callback.
 * Getinfofilter builds and queues the request. On success, each entry of the response's filters
 * array becomes a Datamodel_filter holding only its name, and the filled list goes to
 * interface_filter.listfilter.
 */
package com.example.autoirani.ViewProduct.Filter;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.autoirani.Action.Config;
import com.example.autoirani.Action.Request_Volley;
import com.example.autoirani.FilterProduct.Datamodel_filter;
import com.example.autoirani.FilterProduct.Datmodel_values;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_filterview implements Config {
    private static final String TAG = "Api_filter";
    List<Datmodel_values> datmodel_val = new ArrayList<>();

    Context context;

    List<Datamodel_filter> datamodel_filters = new ArrayList<>();

    public Api_filterview(Context context) {
        this.context = context;
    }
    /**
     * Callback through which Getinfofilter returns its result; it is reached only after a
     * successful response that parses without error.
     */
    public interface interface_filter{
        public void listfilter(List<Datamodel_filter> datamodelFilterList);
    }

    public void Getinfofilter(final interface_filter inteface){

        // The request sends no body, hence the null; the reply must be a JSON object with a
        // filters array.
        JsonObjectRequest js_objrq=new JsonObjectRequest(Request.Method.GET, "http://autogallery.example/api_autogallery/filterviewproduct.php", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray=response.getJSONArray("filters");

                    for (int i=0; i<jsonArray.length();i++){
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        Datamodel_filter filter=new Datamodel_filter();
                        // Only each entry's name is copied; other keys in the entry are ignored
                        // here.
                        filter.setName(jsonObject.getString("name"));
                        datamodel_filters.add(filter);
                    }
                    // Called once, after the loop, so the callback sees every entry; a missing key
                    // throws JSONException, which is printed, and the callback is skipped.
                    inteface.listfilter(datamodel_filters);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Errors are swallowed, so on failure listfilter is never called and the caller gets
            // no signal.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Ten-second timeout with Volley's default retry count and backoff multiplier.
        js_objrq.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The call returns at once; the result arrives later through the listener.
        Request_Volley.getInstance(context).add(js_objrq);
    }

}
