/*
 * Builds the seven drawer menu entries in a fixed order, each with a title and a drawable icon.
 * The list is rebuilt on every call.
 */
package com.example.autoirani.Drawer;

import com.example.autoirani.R;

import java.util.ArrayList;
import java.util.List;

public class DataFake {
    public static List<DataModel> list() {
        List<DataModel> list = new ArrayList<>();
        // The index of each entry is its menu position. RecyclerViewAdapter's click switch maps
        // positions 0 to 6 to screens, so reordering or adding cases here changes what a tap
        // opens.
        for (int i = 0; i < 7; i++) {
            DataModel model = new DataModel();

            // Entries 2 and 3 share the same icon. An index without a case would leave a model
            // with no title or image, but i never leaves 0..6.
            switch (i) {
                case 0:
                    model.setTitle("خانه");
                    model.setImg(R.drawable.ic_home_icon_silhouette);
                    break;
                case 1:
                    model.setTitle("لیست محصولات");
                    model.setImg(R.drawable.ic_list_1);
                    break;
                case 2:
                    model.setTitle("جدیدترین محصولات");
                    model.setImg(R.drawable.ic_star);

                    break;
                case 3:
                    model.setTitle("پربازدیدترین محصولات");
                    model.setImg(R.drawable.ic_star);

                    break;
                case 4:
                    model.setTitle("بلاگ");
                    model.setImg(R.drawable.ic_star_button);

                    break;
                case 5:
                    model.setTitle("ارسال برنامه");
                    model.setImg(R.drawable.ic_share);
                    break;
                case 6:
                    model.setTitle("درباره ی ما");
                    model.setImg(R.drawable.ic_sports_car);
                    break;
            }


            list.add(model);
        }
        return list;
    }

}
