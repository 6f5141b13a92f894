/*
 * Holds two groups of address, latitude and longitude strings, one group prefixed s and one
 * prefixed e, plus a city name. There are getters and no setters or constructor, so each field
 * stays null unless something fills it by reflection.
 */
package com.elrezo.qianfan.pkg.models;

public class DaoHangModel {
    private String sAddress;
    private String sLatitude;
    private String sLongitude;
    private String eAddress;
    private String eLatitude;
    private String eLongitude;
    private String cityName;

    public String getsAddress() {
        return sAddress;
    }

    public String getsLatitude() {
        return sLatitude;
    }

    public String getsLongitude() {
        return sLongitude;
    }

    public String geteAddress() {
        return eAddress;
    }

    public String geteLatitude() {
        return eLatitude;
    }

    public String geteLongitude() {
        return eLongitude;
    }

    public String getCityName() {
        return cityName;
    }
}
