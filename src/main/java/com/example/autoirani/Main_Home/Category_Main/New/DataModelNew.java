/*
 * Mutable holder of a title, an id and an img; img is an int rather than a string, so it starts at
 * 0 while both strings start null.
 */
package com.example.autoirani.Main_Home.Category_Main.New;

public class DataModelNew {
    private String title;
    private int img;
    private String id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
