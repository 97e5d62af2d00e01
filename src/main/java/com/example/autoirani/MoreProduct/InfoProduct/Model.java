/*
 * Holds one property row of a product: the product id, an attr and its value, all strings passed
 * through unchanged.
 */
package com.example.autoirani.MoreProduct.InfoProduct;

public class Model {
    private String idproduct;
    private String attr;
    private String value;

    public String getIdproduct() {
        return idproduct;
    }

    public void setIdproduct(String idproduct) {
        this.idproduct = idproduct;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
