/*
 * Returns a new list on every call, holding four categories built from constants rather than from
 * the network, each with a title, a drawable icon and an id.
 */
package com.example.autoirani.Main_Home.Category_Main.New;

import com.example.autoirani.R;

import java.util.ArrayList;
import java.util.List;

public class DataFakeNew {
    public static List<DataModelNew> list(){
        List<DataModelNew> dataModelNews = new ArrayList<>();
        // The bound of 4 matches the four cases. An index without a case would add a model with no
        // fields set.
        for (int i = 0;i<4;i++){
            DataModelNew datamodel_cagegory_home = new DataModelNew();
            switch (i){
                case 0:
                    datamodel_cagegory_home.setTitle("خودرو");
                    datamodel_cagegory_home.setImg(R.drawable.ic_car);
                    datamodel_cagegory_home.setId("1");
                    break;
                case 1:
                    datamodel_cagegory_home.setTitle("کشنده");
                    datamodel_cagegory_home.setImg(R.drawable.ic_delivery_truck);
                    // Ids don't follow the index: the second entry gets "0" and the first gets
                    // "1". The adapter sends this id as its "position" extra.
                    datamodel_cagegory_home.setId("0");
                    break;
                case 2:
                    datamodel_cagegory_home.setTitle("موتور");
                    datamodel_cagegory_home.setImg(R.drawable.ic_bike);
                    datamodel_cagegory_home.setId("2");
                    break;
                case 3:
                    datamodel_cagegory_home.setTitle("لوازم یدکی");
                    datamodel_cagegory_home.setImg(R.drawable.ic_wheel);
                    datamodel_cagegory_home.setId("3");
                    break;
            }
            dataModelNews.add(datamodel_cagegory_home);
        }
        return dataModelNews;
    }
}
