/*
 * Detail screen for one blog entry. It reads the "id" and "title" extras sent by Adapter_belag,
 * shows the title at once, then requests the full entry through Api_detailBelag and fills in the
 * description, the five attribute buttons and the image when the response arrives. The description
 * sits in an ExpandableTextView that a toggle button expands and collapses with an overshoot
 * animation. onCreate must run Cast first, because every later step uses the views it looks up.
 */
package com.example.autoirani.Belog.DetailBelog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import at.blogc.android.views.ExpandableTextView;

import com.bumptech.glide.Glide;
import com.example.autoirani.Action.Config;
import com.example.autoirani.R;

import java.util.List;

public class Detail_belag extends AppCompatActivity implements Config {
    TextView txt_title,web_des;
    Button txt_attr1,txt_attr2,txt_attr3,txt_attr4,txt_attr5;
    ImageView img_belag;
    Intent getintent;
    ImageView Im_back;
    ExpandableTextView expandableTextView;
    Button buttonToggle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_belag);
        getintent=getIntent();
        // This must come before setText and expandableText, which would otherwise use view fields
        // that are still null.
        Cast();
        txt_title.setText(getintent.getStringExtra("title"));
        expandableText();
        getApi();
    }

    public void Cast(){
        txt_title=findViewById(R.id.txt_title);

        txt_attr1=findViewById(R.id.txt_attr1);
        txt_attr2=findViewById(R.id.txt_attr2);
        txt_attr3=findViewById(R.id.txt_attr3);
        txt_attr4=findViewById(R.id.txt_attr4);
        txt_attr5=findViewById(R.id.txt_attr5);
        buttonToggle=findViewById(R.id.button_toggle);
        expandableTextView = findViewById(R.id.expandableTextView);
        img_belag=findViewById(R.id.img_belag);


        Im_back=findViewById(R.id.Im_back);
        Im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



    }
    public void getApi(){
        // The "id" extra arrives as a string and is parsed to an int here, and a non-numeric value
        // throws NumberFormatException.
        Api_detailBelag.detail_belag(this, Integer.parseInt(getintent.getStringExtra("id")), new Api_detailBelag.interface_belag() {
            @Override
            public void list(List<Datamodel_detail> datamodel_details) {
                // Api_detailBelag delivers a one-element list, so this loop fills the views once.
                for (int i=0 ;i<datamodel_details.size();i++){
                    Datamodel_detail datamodel_detail =datamodel_details.get(i);
                    // Html.fromHtml interprets the markup and toString drops the styling, so tags
                    // such as <p> are removed and only plain text is shown.
                    expandableTextView.setText(Html.fromHtml(datamodel_detail.getDescription()).toString());

                    txt_attr1.setText(datamodel_detail.getAttr1());
                    txt_attr2.setText(datamodel_detail.getAttr2());
                    txt_attr3.setText(datamodel_detail.getAttr3());
                    txt_attr4.setText(datamodel_detail.getAttr4());
                    txt_attr5.setText(datamodel_detail.getAttr5());

                    // Glide is bound to the application context, so this load is not tied to the
                    // activity's lifecycle.
                    Glide.with(getApplicationContext()).load(datamodel_detail.getImage()).into(img_belag);


                }

            }
        });

    }
    public void expandableText(){
        // Each expand or collapse animation runs for 750 ms.
        expandableTextView.setAnimationDuration(750L);

 /* SetOnClickListener button for toggling expanded and collapsed state */
        expandableTextView.setInterpolator(new OvershootInterpolator());
        expandableTextView.setExpandInterpolator(new OvershootInterpolator());
        expandableTextView.setCollapseInterpolator(new OvershootInterpolator());
        buttonToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonToggle.setText(expandableTextView.isExpanded() ? "ادامه مطلب" : "بستن");

                expandableTextView.toggle();
            }
        });

        // Chooses the action by the current state. Expanded text is collapsed and the button gets
        // the first label, while collapsed text is expanded and the button gets the second label.
        buttonToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandableTextView.isExpanded()) {
                    expandableTextView.collapse();
                    buttonToggle.setText("ادامه مطلب");

                } else {
                    expandableTextView.expand();
                    buttonToggle.setText("بستن");
                }
            }
        });

        /* Listener which is invoked when state of TextView is changed */
        expandableTextView.addOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(final ExpandableTextView view) {
            }

            @Override
            public void onCollapse(final ExpandableTextView view) {
            }
        });
    }
}
