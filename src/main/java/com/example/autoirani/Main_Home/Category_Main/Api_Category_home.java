/*
 * Fetches cat.php with subid in the query and reads the "listcat" array. It builds one
 * Datamodel_cagegory_home per element from its "id" and "title", then hands the list to
 * Get_category. The call returns right after queueing, and the callback runs later, only if every
 * element parses. An empty array therefore yields an empty list, while any JSON error yields no
 * callback.
 */
package com.example.autoirani.Main_Home.Category_Main;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.autoirani.Action.Config;
import com.example.autoirani.Action.Request_Volley;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the categories whose parent is subid (0: top level) and passes them to Get_category.
 */
public class Api_Category_home implements Config {
    private static final String TAG = "Api_Category_home";

    public static void Category(Context context, String subid, final Get_category get_category){
        final List<Datamodel_cagegory_home> datamodel_cagegory_homes = new ArrayList<>();
        // subid is concatenated as given, without encoding, so callers must pass a value already
        // fit for a query string.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, "http://api.backend.example/api_autogallery/cat.php?subid=" + subid, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("listcat");
                    for (int  i = 0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Datamodel_cagegory_home datamodel_cagegory_home = new Datamodel_cagegory_home();
                        // Android's JSONObject.getString also accepts a numeric id and returns its
                        // text form.
                        datamodel_cagegory_home.setId(jsonObject.getString("id"));
                        datamodel_cagegory_home.setTitle(jsonObject.getString("title"));
                        datamodel_cagegory_homes.add(datamodel_cagegory_home);
                    }
                    get_category.getcategory(datamodel_cagegory_homes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Uses a 10 s initial timeout with the default retries and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(10), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Request_Volley.getInstance(context).add(jsonObjectRequest);
    }

    /**
     * Implemented by the caller to receive the parsed categories.
     */
    public interface Get_category{
        void getcategory(List<Datamodel_cagegory_home> datamodel_cagegory_homes);
    }
}
