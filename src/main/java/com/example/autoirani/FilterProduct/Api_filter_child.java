/*
 * Downloads the filter definitions for the category idcat and turns one group, picked by index,
 * into a Datmodel_values list for interface_filter. Group 0 is read as a range, giving two entries
 * named by its "to" and then "from" values. Group 1 is read as colours, each entry carrying id,
 * title and hex. Any other index reaches no callback. A network failure shows a toast, and a JSON
 * error only prints a stack trace.
 */
package com.example.autoirani.FilterProduct;

import android.content.Context;
import android.widget.Toast;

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

public class Api_filter_child implements Config {

    Context context;
    String idcat;
    /**
     * One list is reused across calls and passed to the callback itself. A later response clears
     * and refills the list an earlier receiver is holding.
     */
    List<Datmodel_values> datmodel_val = new ArrayList<>();

    public Api_filter_child(Context context, String idcat) {
        this.context = context;
        this.idcat = idcat;
    }


    public interface interface_filter {
        void getfilteritems(List<Datmodel_values> datmodel_values);
    }

    public void Getinfofilter(final interface_filter interface_filter, final int pation) {

        // idcat is appended to the query string as given.
        String url = "http://shop.example/api/list-product.php?idcat=" + idcat;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    Datmodel_values datmodel_values;
                    // A response without "filters" throws here and no callback runs.
                    JSONArray jsonArray = response.getJSONArray("filters");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);

                        // Only the element whose index equals pation is used, and only when pation
                        // is 0 or 1. For example, pation 2 walks the array and calls nothing.
                        if (j == pation && pation == 0) {
                            datmodel_val.clear();
                            JSONObject Range = jsonObject.getJSONObject("values");
                            datmodel_values = new Datmodel_values();
                            // The "to" value is added first and "from" second, both as names.
                            datmodel_values.setName(Range.getString("to"));
                            datmodel_val.add(datmodel_values);
                            datmodel_values = new Datmodel_values();
                            datmodel_values.setName(Range.getString("from"));
                            datmodel_val.add(datmodel_values);
                            interface_filter.getfilteritems(datmodel_val);

                        } else if (j == pation && pation == 1) {
                            datmodel_val.clear();
                            // A colour entry missing "id", "title" or "hex" aborts the parse
                            // before the callback and leaves the shared list partly filled.
                            JSONArray jsonArray1 = jsonObject.getJSONArray("values");
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                                datmodel_values = new Datmodel_values();
                                datmodel_values.setIdcolor(jsonObject1.getString("id"));
                                datmodel_values.setName(jsonObject1.getString("title"));
                                datmodel_values.setValue(jsonObject1.getString("hex"));
                                datmodel_val.add(datmodel_values);
                            }
                            // Called once with the whole list, also when it is empty.
                            interface_filter.getfilteritems(datmodel_val);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs for any Volley error, including a timeout after the retries are used up.
                Toast.makeText(context, "خطا در برقرار ارتباط", Toast.LENGTH_SHORT).show();
            }
        });

        // Allows 10,000 ms per attempt, with Volley's default retries and backoff.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Request_Volley.getInstance(context).add(jsonObjectRequest);

    }
}
