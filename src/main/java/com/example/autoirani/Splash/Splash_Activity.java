/*
 * Decides where the app goes after the splash layout appears. It sends one GET request to the
 * shop's root address and opens the main screen on any response, or the connection-error screen on
 * failure. Either path finishes this activity, so back does not return to the splash.
 */
package com.example.autoirani.Splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.autoirani.Action.Request_Volley;
import com.example.autoirani.Main_Home.MainActivity;
import com.example.autoirani.R;

public class Splash_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_);


        MethodCheckIntent();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only whether the request succeeds matters; the response body is never read.
     */
    public void MethodCheckIntent() {
        StringRequest request = new StringRequest(Request.Method.GET,
                "http://shop.example/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        startActivity(new Intent(getApplicationContext(), Internet_Error_Connecting.class));
                        finish();
                    }
                });
        // Each attempt waits up to 10000 ms, and Volley's default retry count and backoff
        // multiplier apply before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request is queued through Request_Volley's shared instance, and its callbacks run
        // later, after onCreate has returned.
        Request_Volley.getInstance(getApplicationContext()).add(request);
    }
}
