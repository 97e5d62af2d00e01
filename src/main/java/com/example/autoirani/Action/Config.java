/*
 * Base API URL that implementers append endpoint and download paths to.
 */
package com.example.autoirani.Action;

public interface Config {
    String urlhome = "https://gallery-api.example/api_autogallery/";
}
