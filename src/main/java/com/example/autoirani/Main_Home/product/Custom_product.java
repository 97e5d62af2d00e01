/*
 * A compound view, built from XML through its AttributeSet constructor, that inflates
 * custom_product into itself. It exposes a title label and a RecyclerView. Callers need to call
 * Getlistproduct to give the list a horizontal layout manager, since RecyclerView lays out no rows
 * without one. They then pass the items to getlist, which wraps them in an Adapter_Listnew.
 */
package com.example.autoirani.Main_Home.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.autoirani.NewProduct.Adapter_Listnew;
import com.example.autoirani.R;

import java.util.List;

/**
 * A title over a horizontal list of products; a tap on a product opens MoreProduct.
 */
public class Custom_product extends LinearLayout {
    TextView Tv_title;
    RecyclerView recyclerview;

    public Custom_product(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this LinearLayout. The
        // findViewById calls below therefore search this view.
        LayoutInflater.from(context).inflate(R.layout.custom_product, this, true);
        Tv_title = findViewById(R.id.Tv_title);
        recyclerview = findViewById(R.id.recyclerview);
    }

    public void Getlistproduct() {
        // Without this call the adapter set in getlist shows no rows.
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void getlist(List<Datamodel_listproduct> list) {
        // Each call replaces the adapter with a new one over the given list. The Scroll callback
        // is empty, so this row never asks for more items.
        recyclerview.setAdapter(new Adapter_Listnew(2, getContext(), list, new Adapter_Listnew.Get_More() {
            @Override
            public void Scroll() {
            }
        }));
    }

    public void Settitle(String title) {
        Tv_title.setText(title);
    }
}
