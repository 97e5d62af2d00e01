/*
 * Fetches the home feed and turns its "spancount" array into Datamodel_sandcount items, one title
 * and count each, for a callback. The context given to the constructor is used only to reach the
 * shared Volley queue. Each Setup_Spandcountmethod call creates its own list and sends its own GET
 * request. The response listener fills the list and then calls Listsandcount once.
 */
package com.example.autoirani.Main_Home.spanCount;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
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
 * Reads the "spancount" array of the home feed: one title and count a category.
 */
public class Api_sandcount implements Config {
    Context context;

    public Api_sandcount(Context context) {
        this.context = context;
    }

    /**
     * Receives the list on the main thread, at most once per request, and only when the reply
     * parses.
     */
    public interface Getspandcount {
        void Listsandcount(List<Datamodel_sandcount> datamodel_sandcounts);
    }

    public void Setup_Spandcountmethod(final Getspandcount getspandcount) {
        // A new list for each call, so repeated calls never mix their results.
        final List<Datamodel_sandcount> datamodel_sandcounts = new ArrayList<>();
        // The same feed URL that Api_product reads; this class takes only the "spancount" array
        // from it.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, "http://api.backend.example/api_autogallery/home.php", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing "spancount" key throws, so the callback is skipped. An empty array
                    // calls it with an empty list.
                    JSONArray jsonArray = response.getJSONArray("spancount");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Datamodel_sandcount datamodel_sandcount = new Datamodel_sandcount();
                        datamodel_sandcount.setTitle(jsonObject.getString("title"));
                        // getString also accepts a numeric JSON value and returns its text, so 12
                        // arrives as "12". A missing "count" or "title" abandons the whole list.
                        datamodel_sandcount.setCount(jsonObject.getString("count"));
                        datamodel_sandcounts.add(datamodel_sandcount);
                    }
                    // Called only after every element has parsed.
                    getspandcount.Listsandcount(datamodel_sandcounts);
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
        Request_Volley.getInstance(context).add(jsonObjectRequest);
    }
}
