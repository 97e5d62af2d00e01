/*
 * Requests the filter groups of one category and hands their names to a callback supplied by the
 * caller. The constructor fixes the context and category id. Getinfofilter builds a GET URL from
 * that id and queues it on the shared Volley queue. Its response listener turns each element of
 * the "filters" array into a Datamodel_filter. The result list lives in a field, so every call on
 * the same instance shares it.
 */
package com.example.autoirani.FilterProduct;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.autoirani.Action.Config;
import com.example.autoirani.Action.Request_Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the names of the filter groups of category idcat. The callback runs only when the whole
 * "filters" array parses.
 */
public class Api_filter implements Config {
    Context context;
    String idcat;
    /**
     * Created once per instance and never cleared, so a second Getinfofilter call appends its
     * names after the first call's and hands back the same list object.
     */
    List<Datamodel_filter> datamodel_filters = new ArrayList<>();

    public Api_filter(Context context, String idcat) {
        this.context = context;
        this.idcat = idcat;
    }

    /**
     * Called on the main thread with the filled list; it is not called when the reply fails to
     * parse or the request fails.
     */
    public interface interface_filter {
        void listfilter(List<Datamodel_filter> datamodel_filters);
    }

    public void Getinfofilter(final interface_filter interface_filter) {
        // The id is appended as given, without encoding; for example, idcat "7" gives
        // "...list-product.php?idcat=7".
        String url = "http://shop.example/api_autogallery/list-product.php?idcat=" + idcat;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("filters");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Datamodel_filter datamodel_filter = new Datamodel_filter();
                        // An element without "name" throws here and skips the rest, but elements
                        // added before it stay in the field list.
                        datamodel_filter.setName(jsonArray.getJSONObject(i).getString("name"));
                        datamodel_filters.add(datamodel_filter);
                    }
                    interface_filter.listfilter(datamodel_filters);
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
        // Uses the queue that Request_Volley keeps for this context; Volley delivers the response
        // to the listener on the main thread.
        Request_Volley.getInstance(context).add(jsonObjectRequest);
    }
}
