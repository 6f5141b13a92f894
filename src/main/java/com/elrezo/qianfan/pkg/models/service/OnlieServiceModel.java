/*
 * Holds four strings (name, date, servicerText and userText) that can only be read. With no
 * setters or constructor, nothing in the class assigns them, so they start as null.
 */
package com.elrezo.qianfan.pkg.models.service;

public class OnlieServiceModel {
    private String name;
    private String date;
    private String servicerText;
    private String userText;

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getServicerText() {
        return servicerText;
    }

    public String getUserText() {
        return userText;
    }
}
