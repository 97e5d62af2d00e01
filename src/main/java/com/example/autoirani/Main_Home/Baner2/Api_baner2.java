/*
 * Follows the same flow as the "baner1" loader but reads the home JSON's "baner2" array. Each
 * element's "img" becomes a Datamodel_baner, reusing the model from the Baner package, and the
 * list goes to this class's own Get_baner callback. The request is queued and the method returns
 * at once. Delivery happens later and only after every element parses, so an empty "baner2" array
 * still calls back, with an empty list.
 */
package com.example.autoirani.Main_Home.Baner2;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.autoirani.Action.Config;
import com.example.autoirani.Action.Request_Volley;
import com.example.autoirani.Main_Home.Baner.Datamodel_baner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_baner2 implements Config {
    public static void Baner(Context context, final Get_baner get_baner){
        final List<Datamodel_baner> datamodel_baners = new ArrayList<>();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, "http://api.backend.example/api_autogallery/home.php", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // If the response has no "baner2" key, getJSONArray throws and the callback is
                    // never reached.
                    JSONArray jsonArray =response.getJSONArray("baner2");
                    for (int i = 0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Datamodel_baner datamodel_baner = new Datamodel_baner();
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
                // Failures are only logged at debug level, and the caller gets no callback.
                Log.d(VolleyLog.TAG, "ErrorCategory " + error.getMessage());
            }
        });
        // Ten seconds converts to 10000 ms, which is cast to int for DefaultRetryPolicy's initial
        // timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(10), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Request_Volley.getInstance(context).add(jsonObjectRequest);
    }

    public interface Get_baner{
        void getBaner(List<Datamodel_baner> datamodel_baners);
    }
}
