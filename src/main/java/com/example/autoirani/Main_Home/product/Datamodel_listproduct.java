/*
 * Holds one product from a feed as strings: id, title, titleen, image and price. Api_product fills
 * each field from the JSON key of matching name, with "title_en" going into titleen.
 */
package com.example.autoirani.Main_Home.product;

public class Datamodel_listproduct {
    private String id;
    private String title;
    private String titleen;
    private String image;
    /**
     * Kept as the raw text from the reply; nothing here parses or formats it.
     */
    private String price;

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

    public String getTitleen() {
        return titleen;
    }

    public void setTitleen(String titleen) {
        this.titleen = titleen;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
