/*
 * Fetches the attribute and value pairs of one product with a Volley GET and hands them to a
 * callback. getInfo puts the product id into the query string. The response listener turns each
 * entry of the "propertis" array into a Model and then calls info_poduct.list once with the whole
 * list. The request goes to the queue from Request_Volley.getInstance with a 10 second timeout.
 */
package com.example.autoirani.MoreProduct.InfoProduct;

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

public class Api_InfoProduct implements Config {

    //region info product
    public interface info_poduct{
        void list(List<Model> models);
    }
    public static void getInfo(Context context,int idproduct,info_poduct infoPoduct){
        // A fresh list is made on every call, and the response listener fills it before it reaches
        // the callback.
        List<Model> models=new ArrayList<>();
        String url="http://shop.example/api_autogallery/propertis.php?idproduct="+idproduct;
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // If "propertis" or any of its keys is missing, the catch below stops the
                    // parse and list is never called.
                    JSONArray jsonArray=response.getJSONArray("propertis");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        Model model=new Model();
                        model.setIdproduct(jsonObject.getString("idproduct"));
                        model.setAttr(jsonObject.getString("attr"));
                        model.setValue(jsonObject.getString("value"));
                        models.add(model);
                    }
                    // Also called with an empty list when the array has zero entries.
                    infoPoduct.list(models);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Volley's default retry count and backoff multiplier are 1 and 1, so a retry waits 10000
        // + 10000 × 1 = 20000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Request_Volley.getInstance(context).add(jsonObjectRequest);
    }
    //endregion

}
