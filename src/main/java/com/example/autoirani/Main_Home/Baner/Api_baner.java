/*
 * Requests the home JSON with Volley, reads its "baner1" array and turns the "img" string of each
 * element into a Datamodel_baner, then passes the finished list to the caller's Get_baner
 * callback. Baner only queues the request and returns. The callback fires later, once, and only
 * when the whole response parses. A missing key, a malformed element or a network failure ends
 * with a stack trace or a log line and no callback.
 */
package com.example.autoirani.Main_Home.Baner;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.autoirani.Action.Config;
import com.example.autoirani.Action.Request_Volley;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_baner implements Config {
    public static void Baner(Context context, final Get_baner get_baner){
        // Created on each call and filled only inside onResponse, so every callback gets a fresh
        // list.
        final List<Datamodel_baner> datamodel_baners = new ArrayList<>();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, "http://api.backend.example/api_autogallery/home.php", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray =response.getJSONArray("baner1");
                    for (int i = 0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Datamodel_baner datamodel_baner = new Datamodel_baner();
                        // One element without "img" throws here and skips the callback, which
                        // drops the whole list, not just that element.
                        datamodel_baner.setImg(jsonObject.getString("img"));
                        datamodel_baners.add(datamodel_baner);
                    }
                    get_baner.getBaner(datamodel_baners);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The caller receives no callback on failure, so it must not wait for one.
                Log.d(VolleyLog.TAG, "ErrorCategory " + error.getMessage());
            }
        });
        // Initial timeout of 10000 ms, with Volley's default retry count and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(10), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Request_Volley.getInstance(context).add(jsonObjectRequest);
    }

    public interface Get_baner{
        void getBaner(List<Datamodel_baner> datamodel_baners);
    }
}
