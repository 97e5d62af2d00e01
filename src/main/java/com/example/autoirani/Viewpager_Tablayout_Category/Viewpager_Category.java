/*
 * The activity fetches the top-level categories, using parent id "0", and builds one pager page
 * and tab for each. When the reply arrives, it selects the page whose id equals the "position"
 * extra. Each page is a ListView. When ViewPager instantiates the page, it requests that
 * category's sub-categories and fills the list with their titles. A tap on a sub-category starts
 * ListProductFilter with its id and title.
 */
package com.example.autoirani.Viewpager_Tablayout_Category;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.autoirani.FilterProduct.ShowProduct.ListProductFilter;
import com.example.autoirani.Main_Home.Category_Main.Api_Category_home;
import com.example.autoirani.Main_Home.Category_Main.Datamodel_cagegory_home;
import com.example.autoirani.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab per top-level category, the tab of the "position" id selected. Each page lists the
 * sub-categories of its tab; a tap opens their products.
 */
public class Viewpager_Category extends AppCompatActivity {
    TabLayout tablayout;
    ViewPager viewpager;
    ImageView Im_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager_category);
        tablayout = findViewById(R.id.tablayout);
        viewpager = findViewById(R.id.viewpager);
        Im_back = findViewById(R.id.Im_back);
        Im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The extra is compared with category ids, not used as an index.
        final String position = getIntent().getStringExtra("position");
        // "0" is passed as the parent id, which yields the categories that get a tab each.
        Api_Category_home.Category(this, "0", new Api_Category_home.Get_category() {
            @Override
            public void getcategory(List<Datamodel_cagegory_home> datamodel_cagegory_homes) {
                viewpager.setAdapter(new Category_pager(datamodel_cagegory_homes));
                // This must follow setAdapter, so the tabs take their labels from
                // Category_pager.getPageTitle.
                tablayout.setupWithViewPager(viewpager);
                // The loop does not stop at a match, so if ids repeat, the last one wins. A null
                // position matches nothing and leaves the first tab selected. For example, ids
                // "3", "5", "9" with position "5" select page 1.
                for (int i = 0; i < datamodel_cagegory_homes.size(); i++) {
                    if (datamodel_cagegory_homes.get(i).getId().equals(position)) {
                        viewpager.setCurrentItem(i);
                    }
                }
            }
        });
    }

    /**
     * Uses a plain View as each page's key object, so isViewFromObject can compare by identity.
     */
    class Category_pager extends PagerAdapter {
        List<Datamodel_cagegory_home> categories;

        Category_pager(List<Datamodel_cagegory_home> categories) {
            this.categories = categories;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getTitle();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity holds because instantiateItem returns the very ListView it added.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new ListView is built each time ViewPager instantiates this position. A page that
            // is destroyed and rebuilt therefore fetches its sub-categories again.
            final ListView listView = new ListView(Viewpager_Category.this);
            Api_Category_home.Category(Viewpager_Category.this, categories.get(position).getId(), new Api_Category_home.Get_category() {
                @Override
                public void getcategory(final List<Datamodel_cagegory_home> subcategories) {
                    // The titles are built in the same order as subcategories, so a click index
                    // picks the matching entry.
                    List<String> titles = new ArrayList<>();
                    for (Datamodel_cagegory_home subcategory : subcategories) {
                        titles.add(subcategory.getTitle());
                    }
                    // ArrayAdapter with only a layout id needs items_spinneras to have a TextView
                    // as its root.
                    listView.setAdapter(new ArrayAdapter<>(Viewpager_Category.this, R.layout.items_spinneras, titles));
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                            Intent intent = new Intent(Viewpager_Category.this, ListProductFilter.class);
                            // Reads from the list captured for this page, not from the outer
                            // categories, so the id is the sub-category's own.
                            intent.putExtra("idcat", subcategories.get(index).getId());
                            intent.putExtra("title", subcategories.get(index).getTitle());
                            startActivity(intent);
                        }
                    });
                }
            });
            // The page is added empty right away and fills in when its request replies, even if it
            // has been removed by then.
            container.addView(listView);
            return listView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view; a request still pending for it will later fill a detached
            // ListView.
            container.removeView((View) object);
        }
    }
}
