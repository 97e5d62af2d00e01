/*
 * Dialog that offers an app update. onCreate inflates the layout, binds the three buttons, and
 * sends a GET request for updateapplication.php. The first object of the JSON array it returns
 * supplies the shown title and a download path. The download button opens that path under the
 * Config base URL in an external viewer. Download and cancel both store "check" = "yes" in the
 * "updateapplication" preferences before dismissing. The plain btn button only dismisses.
 */
package com.example.autoirani.Action;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.example.autoirani.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class updateApplication extends Dialog implements android.view.View.OnClickListener, Config {
    public Activity updateactivity;
    /**
     * btn closes the dialog without recording anything, while btn_cancel and btn_download also
     * store the handled flag.
     */
    Button btn, btn_download, btn_cancel;
    SharedPreferences fristrun;
    TextView titleupdate;
    /**
     * This stays null until a response with a "linkDL" field arrives, and onClick relies on that.
     */
    String linkdownload;

    public updateApplication(Activity activity) {
        super(activity);
        this.updateactivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.updatelayout);
        cast();

        // The request is sent after cast(), so titleupdate exists by the time the response
        // callback sets it.
        Jsonupdaterequest();

    }

    private void cast() {
        titleupdate = findViewById(R.id.titleupdate);
        btn_download = findViewById(R.id.btn_download);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn = findViewById(R.id.btn);
        btn_download.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    /**
     * The response must be a JSON array whose first object has "title" and "linkDL" strings.
     */
    void Jsonupdaterequest() {
        JsonArrayRequest arrayRequest = new JsonArrayRequest(com.android.volley.Request.Method.GET, urlhome + "updateapplication.php", null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // An empty array makes getJSONObject(0) throw. A missing "title"
                            // throws before linkdownload is set, so the download button then does
                            // nothing.
                            JSONObject object = response.getJSONObject(0);
                            titleupdate.setText(object.getString("title"));

                            linkdownload = object.getString("linkDL");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // This gives a 30 000 ms timeout per attempt with Volley's default retry count and backoff
        // multiplier.
        arrayRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The dialog's activity is passed as context, but it only builds the queue if no other
        // caller has done so yet.
        RequestQueue requestQueue = Request_Volley.getInstance(updateactivity);
        requestQueue.add(arrayRequest);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_download:
                // No link yet (the answer has not come or failed): nothing to open or record.
                if (linkdownload == null) {
                    break;
                }
                try {
                    // If no app can handle the ACTION_VIEW URI, startActivity throws and control
                    // moves to the catch below.
                    Intent gotoPay = new Intent(Intent.ACTION_VIEW);
                    gotoPay.setData(Uri.parse(urlhome + linkdownload));
                    updateactivity.startActivity(gotoPay);
                    fristrun = updateactivity.getSharedPreferences("updateapplication", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = fristrun.edit();
                    editor.putString("check", "yes");
                    editor.commit();
                    dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Still mark the update prompt as handled when opening the link fails
                    fristrun = updateactivity.getSharedPreferences("updateapplication", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = fristrun.edit();
                    editor.putString("check", "yes");
                    editor.commit();
                    dismiss();
                }
                break;
            case R.id.btn:
                dismiss();
                break;
            // Cancel records the same "check" = "yes" flag as a download, so both count as having
            // handled the prompt.
            case R.id.btn_cancel:
                fristrun = updateactivity.getSharedPreferences("updateapplication", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = fristrun.edit();
                editor.putString("check", "yes");
                editor.commit();
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
    }
}
