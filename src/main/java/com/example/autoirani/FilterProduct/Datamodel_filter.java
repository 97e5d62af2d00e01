/*
 * Mutable holder of a single name string, null until setName is called.
 */
package com.example.autoirani.FilterProduct;

public class Datamodel_filter {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
