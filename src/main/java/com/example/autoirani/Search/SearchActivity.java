/*
 * Search screen where the user types a query, or dictates one in Persian, then presses the
 * keyboard's search action to fetch results through Api_Search. Each callback from Api_Search
 * builds a fresh Adapter_Search over the returned list and attaches it to the recycler view. The
 * error TextView passed to Api_Search shows when nothing matches. A text watcher swaps the mic and
 * clear icons depending on whether the box will hold text, and speech results come back through
 * onActivityResult into the box without starting a search.
 */
package com.example.autoirani.Search;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.autoirani.R;

import java.util.List;

public class SearchActivity extends AppCompatActivity {
    ImageView Im_back,Im_mic,Im_clear;
    TextView txt_erorr;
    RecyclerView recycler_search;
    Adapter_Search adapter_search;
    EditText Et_search;
   Api_Search api_search;
    String search;
    /**
     * REQUEST_CODE tags the speech-recognition activity and MY_REQUEST_CODE tags the permission
     * request, so each result handler can tell its own reply apart.
     */
    int REQUEST_CODE = 1;
    public final int MY_REQUEST_CODE = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Im_back=findViewById(R.id.Im_back);
        Im_mic=findViewById(R.id.Im_mic);
        Et_search=findViewById(R.id.Et_search);
        txt_erorr=findViewById(R.id.txt_erorr);
        Im_clear=findViewById(R.id.Im_clear);

        // request permission
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is made only when both permissions are denied. If either one is already
            // granted, nothing is asked.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
                requestPermissions(permission, MY_REQUEST_CODE);

            }
        }

        Clickmic();
        // Api_Search gets txt_erorr so it can show or hide the no-results message itself.
        api_search= new Api_Search(this,txt_erorr);
        Im_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear() empties the box, which already brings the mic back through the watcher;
                // the two lines below do the same.
                Et_search.getText().clear();
                Im_clear.setVisibility(View.GONE);
                Im_mic.setVisibility(View.VISIBLE);
            }
        });
        Im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            onBackPressed();
            }
        });

        Et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The clear icon shows while the text after this change is not empty.
                if (s.length() - count + after >= 1){
                    Im_mic.setVisibility(View.GONE);
                    Im_clear.setVisibility(View.VISIBLE);
                }
                else {
                    Im_mic.setVisibility(View.VISIBLE);
                    Im_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        Et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a query. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    setuprecyclerview();
                    return true;
                }

                return false;
            }
        });
    }
    public void Clickmic() {
        Im_mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE
                        , "com.example.lenovo.mobo1");
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // Up to 1000 alternatives are requested, but onActivityResult reads only the
                // first.
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1000);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fa");
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "لطفا صحبت کنید...");
                try {
                    // If no activity can handle speech recognition, startActivityForResult throws
                    // and the toast says the device does not support it.
                    startActivityForResult(intent, REQUEST_CODE);
                } catch (Exception e) {
                    Toast.makeText(SearchActivity.this, "گوشی شما این مورد را ساپورت نمی کند!", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (MY_REQUEST_CODE == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Calling Clickmic again replaces the mic listener with an identical one, since
                // onCreate already set it.
                Clickmic();
            }
        }
    }

    // put the first recognized phrase into the search box
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> speech = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // setText fires the text watcher, so the clear icon appears, but the search still
            // waits for the keyboard action.
            String strSpeech2Text = String.valueOf(speech.get(0));
            Et_search.setText(strSpeech2Text);
        }

    }


    void setuprecyclerview(){
        // The box text is read when the search action fires, and an empty box stops here with a
        // toast before any request is sent.
        search =Et_search.getText().toString();
        if (search.isEmpty()){
            Toast.makeText(SearchActivity.this, "لطفا مقداری را وارد کنید...", Toast.LENGTH_SHORT).show();
        }
       else {
            api_search.Api_search_query(new Api_Search.Api_callback() {
                @Override
                public void Listpost(List<Datamodel_Search> datamodel_searchList) {
                    // Each callback call looks up the recycler view and sets a new layout manager
                    // and adapter, so the list that arrives last is what the screen shows.
                    recycler_search=findViewById(R.id.recycler_search);
                    recycler_search.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                    adapter_search= new Adapter_Search(SearchActivity.this,datamodel_searchList);
                    recycler_search.setAdapter(adapter_search);
                }
            }, search);
        }

    }
}
