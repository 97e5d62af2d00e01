/*
 * Fetches contact details with one GET and hands them to the caller through listcontact. The JSON
 * array stored under the key Id supplies its first entry's "value", which is wrapped in a
 * one-element list. The request goes through the shared Volley queue. A network error does nothing
 * and a parse error only prints a stack trace, so in both cases the callback is never called.
 */
package com.example.autoirani.Contact;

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

public class Api_contact implements Config {

    public interface listcontact {
        void getlist(List<Datamodel_contact> modelConcat);
    }

    public static void getContact(final String Id, Context mContext, final listcontact listcontact) {
        final List<Datamodel_contact> datamodelConcat = new ArrayList<>();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "http://shop.example/api/contact.php", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    Datamodel_contact contact;
                    // Id picks the array by key; a missing key throws JSONException and skips the
                    // callback.
                    JSONArray jsonArray = response.getJSONArray(Id);
                    contact = new Datamodel_contact();
                    // Only index 0 is read, so an empty array throws and extra entries are
                    // dropped.
                    contact.setValue(jsonArray.getJSONObject(0).getString("value"));
                    datamodelConcat.add(contact);
                    listcontact.getlist(datamodelConcat);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Each attempt may take 10 * 1000 = 10,000 ms, with Volley's default retry count and
        // backoff.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Request_Volley.getInstance(mContext).add(jsonObjectRequest);
    }
}
