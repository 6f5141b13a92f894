/*
 * Holds four strings, id, screen_name, profile_image_url and location, each with a plain getter
 * and setter.
 */
package com.elrezo.qianfan.pkg.models.personals;

public class XinlangModel {
    private String id;
    /**
     * The underscored field names are kept verbatim, so the accessors read getScreen_name() and
     * getProfile_image_url().
     */
    private String screen_name;
    private String profile_image_url;
    private String location;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
