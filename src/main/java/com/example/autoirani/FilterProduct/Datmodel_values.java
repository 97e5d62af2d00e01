/*
 * Mutable record of three independent strings, name, idcolor and value, each null until its setter
 * runs; setters store what they are given without checks.
 */
package com.example.autoirani.FilterProduct;

public class Datmodel_values {
    private String name;
    private String idcolor;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcolor() {
        return idcolor;
    }

    public void setIdcolor(String idcolor) {
        this.idcolor = idcolor;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
