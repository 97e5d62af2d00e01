/*
 * Holds one search result as strings: id, title, title_en, price, img and introduction. Each has a
 * plain getter and setter, with no validation or conversion.
 */
package com.example.autoirani.Search;

public class Datamodel_Search {
    private String id;
    private String title;
    private String title_en;
    /**
     * The price is held as text; nothing here parses or formats it.
     */
    private String price;
    private String img;
    /**
     * The introduction is stored whole; any shortening for display is up to the caller.
     */
    private String introduction;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_en() {
        return title_en;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
