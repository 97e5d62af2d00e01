/*
 * Fetches the filter list with a Volley GET and passes the parsed names to a caller-supplied
 * interface_filter. Getinfofilter queues the request. When the response arrives, each entry of its
 * "filters" array becomes a Datamodel_filter holding only its name and is appended to
 * datamodel_filters, then listfilter is called once with that list.
 */
package com.example.autoirani.NewProduct.FilterNew;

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

public class Api_filternew implements Config {
    private static final String TAG = "Api_filter";
    Context context;

    List<Datmodel_values> datmodel_val = new ArrayList<>();
    List<Datamodel_filter> datamodel_filters = new ArrayList<>();

    public Api_filternew(Context context) {
        this.context = context;
    }

    public void Getinfofilter(interface_filter interface_filter)
    {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "http://shop.example/api_autogallery/filterviewproduct.php",null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray array = response.getJSONArray("filters");
                    for (int i = 0; i <array.length() ; i++) {

                        JSONObject object = array.getJSONObject(i);
                        Datamodel_filter datamodel_filter = new Datamodel_filter();
                        datamodel_filter.setName(object.getString("name"));
                        // The list is a field that is never cleared, so calling Getinfofilter
                        // twice on one instance passes entries from both responses.
                        datamodel_filters.add(datamodel_filter);
                    }

                    // Runs only after the whole array is parsed; a missing "filters" or "name"
                    // throws JSONException, which skips the callback.
                    interface_filter.listfilter(datamodel_filters);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A failed request calls nothing back, so the caller's listfilter never runs.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Ten-second initial timeout, with Volley's default retry count and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        Request_Volley.getInstance(context).add(jsonObjectRequest);
    }
    public interface interface_filter
    {
        void listfilter(List<Datamodel_filter> datamodel_filter);

    }
}
