/*
 * Holds one category's title and count. The count stays a string, so Adapter_sandcount can swap
 * its digits without parsing it.
 */
package com.example.autoirani.Main_Home.spanCount;

public class Datamodel_sandcount {
    private String title;
    private String count;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
