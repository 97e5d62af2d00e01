/*
 * Fetches the same filter response and returns, through getfilteritems, the value options of the
 * one filter at index possition. Index 0 is read as an object whose "to" and "from" strings become
 * two Datmodel_values, "to" first. Index 1 is read as an array of colour entries whose id, title
 * and hex fill idcolor, name and value. For any other index no branch matches and no callback is
 * made. The datmodel_val field is cleared before each fill, and that same list object is handed to
 * the callback.
 */
package com.example.autoirani.NewProduct.FilterNew;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.autoirani.Action.Config;
import com.example.autoirani.Action.Request_Volley;
import com.example.autoirani.FilterProduct.Datmodel_values;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_filternew_child implements Config {

    Context context;
    List<Datmodel_values> datmodel_val = new ArrayList<>();
    public Api_filternew_child(Context context) {
        this.context = context;
    }

    public  void infofilter(interface_filter interface_filter, int possition)
    {

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "http://shop.example/api_autogallery/filterviewproduct.php", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray array = response.getJSONArray("filters");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        // Only the entry whose index equals possition is used; for possition 1,
                        // the i == 0 pass matches neither branch and the i == 1 pass takes the
                        // colour branch.
                        if (i == possition && possition == 0
                        ) {

                            // Clearing keeps options from an earlier response on this instance out
                            // of the new list.
                            datmodel_val.clear();
                            JSONObject object2 = obj.getJSONObject("values");
                            Datmodel_values values2 = new Datmodel_values();
                            values2.setName(object2.getString("to"));
                            datmodel_val.add(values2);
                            Datmodel_values values3 = new Datmodel_values();
                            values3.setName(object2.getString("from"));
                            datmodel_val.add(values3);

                            interface_filter.getfilteritems(datmodel_val);

                        } else if (i == possition && possition == 1)  {

                            datmodel_val.clear();
                            // Here "values" must be an array, while at index 0 it must be an
                            // object; the wrong shape throws JSONException.
                            JSONArray object2 = obj.getJSONArray("values");
                            for (int j = 0; j < object2.length(); j++) {
                                JSONObject objectcolor = object2.getJSONObject(j);
                                Datmodel_values datmodel_values = new Datmodel_values();
                                datmodel_values.setIdcolor(objectcolor.getString("id"));
                                datmodel_values.setName(objectcolor.getString("title"));
                                datmodel_values.setValue(objectcolor.getString("hex"));
                                datmodel_val.add(datmodel_values);

                            }
                            interface_filter.getfilteritems(datmodel_val);

                        }


                    }
                } catch (JSONException e) {
                    // On a parse error the callback is not called.
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike Api_filternew, a failed request shows a short toast using the stored
                // context.
                Toast.makeText(context, "خطا در برقرار ارتباط", Toast.LENGTH_SHORT).show();

            }
        }) ;

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Request_Volley.getInstance(context).add(jsonObjectRequest);


    }
    /**
     * Implemented by the caller to receive the option list once per successful request.
     */
    public interface interface_filter
    {
        void getfilteritems(List<Datmodel_values> value);
    }
}
