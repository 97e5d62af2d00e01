/*
 * Fetches products matching a search term from a remote JSON endpoint with Volley and hands them
 * to a callback the caller supplies. Results are parsed into the shared datasearch list, which is
 * cleared on each response and passed, not copied, to the callback. The TextView given to the
 * constructor is hidden when matches arrive and otherwise shows a no-results message.
 */
package com.example.autoirani.Search;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.example.autoirani.Action.Config;
import com.example.autoirani.Action.Request_Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api_Search implements Config {
    Context context ;
    private static final String TAG = "Api_Search";
    /**
     * Reused for every query. Because the callback receives this same object, a later response
     * clears and refills the list that an adapter may already hold.
     */
    List<Datamodel_Search>   datasearch = new ArrayList<>();
    TextView textView;
    public Api_Search(Context context,TextView textView) {
        this.context = context;
        this.textView=textView;
    }
    public interface Api_callback {
        void Listpost(List<Datamodel_Search> datamodel_searchList);

    }

    public void  Api_search_query( final Api_callback api_callback,String search){
        // Uri.encode percent-encodes the term, so spaces and non-ASCII letters become valid query
        // characters.
        final String URL= "http://shop.example/api_autogallery/search.php?search="+Uri.encode(search);
        JsonArrayRequest  jsonArrayRequest   = new JsonArrayRequest(Request.Method.GET, URL, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                  // An empty array means no match. The message is shown and the emptied list is
                  // handed to the callback, so the screen drops the old rows.
                  if (response.length()>0){
                      if(datasearch!= null) {
                          datasearch.clear();
                      }
                      textView.setVisibility(View.GONE);
                      for(int i=0; i<response.length(); i++){
                          try {
                              // A row missing any of the six keys throws JSONException and is
                              // skipped, while the rows before and after it are still added.
                              Datamodel_Search datamodel_search= new Datamodel_Search();
                              JSONObject object   =response.getJSONObject(i);
                              datamodel_search.setId(object.getString("id"));
                              datamodel_search.setTitle(object.getString("title"));
                              datamodel_search.setTitle_en(object.getString("title_en"));
                              datamodel_search.setPrice(object.getString("price"));
                              datamodel_search.setImg(object.getString("img"));
                              datamodel_search.setIntroduction(object.getString("introduction"));
                             datasearch.add(datamodel_search);
                          } catch (JSONException e) {
                              e.printStackTrace();
                          }
                          // This call sits inside the loop, so the callback runs once per row with
                          // the same growing list. A three-row response calls it three times, and
                          // the last call carries all three rows.
                          api_callback.Listpost(datasearch);
                      }
                  }
                  else {
                      textView.setVisibility(View.VISIBLE);
                      textView.setText("اطلاعاتی یافت نشد...");
                      datasearch.clear();
                      api_callback.Listpost(datasearch);
                  }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // DefaultRetryPolicy grows the timeout by itself times the multiplier on each retry. With
        // two retries allowed, that gives 10000 ms, then 60000 ms, then 360000 ms.
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, 5.0f);
        jsonArrayRequest.setRetryPolicy(policy);
        Request_Volley.getInstance(context).add(jsonArrayRequest);
    }


}
