/*
 * Shows a screen with two text blocks filled from contact entries fetched under the keys "address"
 * and "about-us". Each entry's HTML value is reduced to plain text before display, and a back
 * image returns to the previous screen.
 */
package com.example.autoirani.Main_Home;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.autoirani.Action.Config;
import com.example.autoirani.Contact.Api_contact;
import com.example.autoirani.Contact.Datamodel_contact;
import com.example.autoirani.R;

import java.util.List;

public class AboutUs extends AppCompatActivity implements Config {
    TextView txt_matn;
    ImageView Im_back;
    TextView txt_address;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        Im_back=findViewById(R.id.Im_back);
        txt_matn=findViewById(R.id.txt_matn);
        txt_address=findViewById(R.id.txt_address);
        Api_contact.getContact("address", getApplicationContext(), new Api_contact.listcontact() {
            @Override
            public void getlist(List<Datamodel_contact> list) {
                // Only the first entry of the list is used, and get(0) throws
                // IndexOutOfBoundsException on an empty list, so the callback needs at least one
                // entry.
                Datamodel_contact model=list.get(0);
                // Html.fromHtml parses the markup and toString drops the styling spans, so tags
                // such as <b> disappear and only their text is shown.
                txt_address.setText(Html.fromHtml(model.getValue()).toString());
            }
        });
        Api_contact.getContact("about-us", getApplicationContext(), new Api_contact.listcontact() {
            @Override
            public void getlist(List<Datamodel_contact> list) {
                Datamodel_contact model=list.get(0);
                txt_matn.setText(Html.fromHtml(model.getValue()).toString());
            }
        });
        Im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the back image acts the same as the system back key.
                onBackPressed();
            }
        });
    }
}
