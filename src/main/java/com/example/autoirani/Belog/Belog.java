/*
 * Shows the blog list screen. It sets the header title and the back button, then asks Api_belag
 * for the entries, and it wires the RecyclerView with an Adapter_belag only once the callback
 * delivers them.
 */
package com.example.autoirani.Belog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.autoirani.Action.Config;
import com.example.autoirani.R;

import java.util.List;

public class Belog extends AppCompatActivity implements Config {
Api_belag api_belag;
    Adapter_belag adapter_belag;
    RecyclerView recyclerview_belag;
    TextView txt_title;
    ImageView Im_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belog);
        api_belag=new Api_belag(this);

        Im_back=findViewById(R.id.Im_back);
        txt_title=findViewById(R.id.txt_title);


        txt_title.setText("بلاگ");
        Im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves this screen the same way the system back button does.
                onBackPressed();
            }
        });

        // The list view has no adapter until this callback runs, so if no response arrives the
        // screen shows no rows.
        api_belag.showBloag(new Api_belag.belag() {
            @Override
            public void Belag(List<Datamodel_belag> datamodel_belags) {
                recyclerview_belag=findViewById(R.id.recyclerview_belag);
                // A LinearLayoutManager built this way is vertical, so entries are listed one per
                // row.
                recyclerview_belag.setLayoutManager(new LinearLayoutManager(Belog.this));
                adapter_belag=new Adapter_belag(Belog.this,datamodel_belags);
                recyclerview_belag.setAdapter(adapter_belag);

            }
        });
    }


}
