package com.example.autoirani.Action;

public interface Config {
    String urlhome = "http://gallery-api.example/api_autogallery/";
}
