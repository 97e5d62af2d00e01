/*
 * Wraps a single string value, stored and returned unchanged.
 */
package com.example.autoirani.Contact;

public class Datamodel_contact {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
