/*
 * Loads one blog entry's details by id with a Volley GET and reads the "info" object into a
 * Datamodel_detail with an id, title, description, five attribute strings and an image. The single
 * result is wrapped in a list and handed to the interface_belag callback when the response
 * arrives, so callers must do their work inside that callback.
 */
package com.example.autoirani.Belog.DetailBelog;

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

import org.json.JSONException;
import org.json.JSONObject;

public class Api_detailBelag implements Config {

public interface interface_belag{
   void  list(List<Datamodel_detail> datamodel_details);
}


    /**
     * The method is static, so callers need no instance, and the context is used only to reach the
     * request queue.
     */
    public static void  detail_belag(Context context ,int id , interface_belag callBack){
        List<Datamodel_detail> datamodel_details = new ArrayList<>();
        // The int id is appended to the query string, so an id of 12 makes the URL end in
        // "?id=12".
        final JsonObjectRequest jsonObjectRequest= new JsonObjectRequest(Request.Method.GET , "http://autoirani.example/api_autogallery/belog.php?id="+id, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject caObject = response.getJSONObject("info");
                    Datamodel_detail datamodel_detail = new Datamodel_detail();
                    datamodel_detail.setId(caObject.getString("id"));
                    datamodel_detail.setTitle(caObject.getString("title"));
                    datamodel_detail.setDescription(caObject.getString("description"));
                    datamodel_detail.setAttr1(caObject.getString("attr1"));
                    datamodel_detail.setAttr2(caObject.getString("attr2"));
                    datamodel_detail.setAttr3(caObject.getString("attr3"));
                    datamodel_detail.setAttr4(caObject.getString("attr4"));
                    datamodel_detail.setAttr5(caObject.getString("attr5"));
                    datamodel_detail.setImage(caObject.getString("image"));
                    // The list holds exactly this one element when the callback runs.
                    datamodel_details.add(datamodel_detail);
                    callBack.list(datamodel_details);
                } catch (JSONException e) {
                    // If any key in "info" is missing, the code ends up here and the callback is
                    // never called for that response.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Sets a 10000 ms initial timeout, longer than the list request's 7000 ms, with Volley's
        // default retries and backoff.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        Request_Volley.getInstance(context).add(jsonObjectRequest);
    }
}
