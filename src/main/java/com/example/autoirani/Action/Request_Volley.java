/*
 * Gives the whole app one Volley RequestQueue, built on first use and reused by every later
 * caller.
 */
package com.example.autoirani.Action;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Request_Volley {


    private static RequestQueue requestQueueGetInstance;

    /**
     * Only the first caller's context is used to build the queue; later context arguments are
     * ignored once it exists.
     */
    public static RequestQueue getInstance(Context context){
        if(requestQueueGetInstance == null){
            requestQueueGetInstance = Volley.newRequestQueue(context);
        }

        return requestQueueGetInstance;
    }
}
