/*
 * Fetches the blog entry list with a Volley GET and turns each element of the response's "belag"
 * array into a Datamodel_belag holding its id, title and image. The request completes
 * asynchronously, so the results go to the belag callback instead of being returned.
 */
package com.example.autoirani.Belog;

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

public class Api_belag implements Config {
    Context context;
    /**
     * Parsed entries are appended to this list, and the same list instance is passed to the
     * callback.
     */
    List<Datamodel_belag> datamodel_belags= new ArrayList<>();

public Api_belag(Context context){
    this.context=context;
}
    public interface belag {
       void  Belag(List<Datamodel_belag> datamodel_belags);
    }

    public  void showBloag(final belag listallhome) {
JsonObjectRequest jsonObjectRequest= new JsonObjectRequest(Request.Method.GET, "http://autoirani.example/api_autogallery/show_belag.php", null, new Response.Listener<JSONObject>() {
    @Override
    public void onResponse(JSONObject response) {

        try {
            // A missing key or a non-array value throws JSONException, which is printed, and then
            // the callback is not called.
            JSONArray jsonArray= response.getJSONArray("belag");
            for (int i=0 ; i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Datamodel_belag datamodel_belag = new Datamodel_belag();

                datamodel_belag.setId(jsonObject.getString("id"));
                datamodel_belag.setTitle(jsonObject.getString("title"));
                datamodel_belag.setImage(jsonObject.getString("image"));
                datamodel_belags.add(datamodel_belag);

            }
            listallhome.Belag(datamodel_belags);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}, new Response.ErrorListener() {
    @Override
    public void onErrorResponse(VolleyError error) {

    }
});
    // Sets a 7000 ms initial timeout, with Volley's default retry count and backoff multiplier.
    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(7000 , DefaultRetryPolicy.DEFAULT_MAX_RETRIES , DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Nothing is sent until the request is added to the queue returned by
        // Request_Volley.getInstance.
        Request_Volley.getInstance(context).add(jsonObjectRequest);
    }



    }
