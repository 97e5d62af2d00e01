/*
 * Fetches the home feed and turns one of its product arrays into Datamodel_listproduct objects for
 * a callback. Getlist_product is static and keeps no state between calls. Each call creates its
 * own list, sends a fresh GET for the whole feed and reads only the array named by key. The URL is
 * the same whatever the key, so asking for two arrays means two requests for the same feed.
 */
package com.example.autoirani.Main_Home.product;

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
 * Reads one product array of the home feed, named by key ("product-new" or "product-viewed"). The
 * callback runs only when the whole array parses.
 */
public class Api_product implements Config {

    /**
     * Receives the parsed list on the main thread. It is called at most once for each
     * Getlist_product call.
     */
    public interface Listproduct {
        void Listpost(List<Datamodel_listproduct> datamodel_listproducts);
    }

    public static void Getlist_product(final String key, Context context, final Listproduct listproduct) {
        // A new list for each call, so callers never see one another's items.
        final List<Datamodel_listproduct> datamodel_listproducts = new ArrayList<>();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, "http://api.backend.example/api_autogallery/home.php", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A key missing from the reply throws here, so the callback is never called.
                    // An empty array gives an empty list.
                    JSONArray jsonArray = response.getJSONArray(key);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Datamodel_listproduct datamodel_listproduct = new Datamodel_listproduct();
                        // All five keys are required in every element. Any missing one throws and
                        // drops the whole result, including items already parsed.
                        datamodel_listproduct.setId(jsonObject.getString("id"));
                        datamodel_listproduct.setTitle(jsonObject.getString("title"));
                        // The JSON key "title_en" is stored as titleen.
                        datamodel_listproduct.setTitleen(jsonObject.getString("title_en"));
                        datamodel_listproduct.setImage(jsonObject.getString("image"));
                        // The price stays the raw string from the reply. Formatting is left to
                        // whoever displays it.
                        datamodel_listproduct.setPrice(jsonObject.getString("price"));
                        datamodel_listproducts.add(datamodel_listproduct);
                    }
                    // Runs once, after the loop, so the callback sees either the complete array or
                    // nothing.
                    listproduct.Listpost(datamodel_listproducts);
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
