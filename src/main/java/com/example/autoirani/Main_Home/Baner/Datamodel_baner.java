/*
 * Mutable holder of one img string, null until setImg runs.
 */
package com.example.autoirani.Main_Home.Baner;

public class Datamodel_baner {
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
