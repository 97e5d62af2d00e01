/*
 * Mutable holder of an id and a title, both strings, both null until their setters run.
 */
package com.example.autoirani.Main_Home.Category_Main;

public class Datamodel_cagegory_home {
    private String id;
    private String title;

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
}
