/*
 * Holds a waiting screen shown when the splash request fails. It returns to the splash screen once
 * the device reports a connected or connecting network. A receiver for connectivity broadcasts is
 * registered in onStart and unregistered in onStop, so it only acts while the screen is visible.
 */
package com.example.autoirani.Splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.autoirani.R;

public class Internet_Error_Connecting extends AppCompatActivity {

    /**
     * Created anew in each onStart, and onStop unregisters that same instance, so onStop relies on
     * onStart having run first.
     */
    ConnectionCheck connectionCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet__error__connecting);
    }

    @Override
    protected void onStart() {
        super.onStart();
        connectionCheck = new ConnectionCheck();
        registerReceiver(connectionCheck, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(connectionCheck);
    }

    class ConnectionCheck extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //check active network connection
            boolean connected = false;
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A null active network, as with no network at all, counts as not connected, and the
            // screen stays.
            connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

            // The splash screen checks the server again rather than assuming it is reachable, and
            // finish removes this screen from the back stack.
            if (connected) {
                startActivity(new Intent(getApplicationContext(),Splash_Activity.class));
                finish();
            }
        }
    }
}
