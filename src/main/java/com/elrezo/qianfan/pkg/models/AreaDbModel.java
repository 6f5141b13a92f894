package com.elrezo.qianfan.pkg.models;

public class AreaDbModel {
    private String fatherID;
    private String name;

    public String getFatherID() {
        return fatherID;
    }

    public void setFatherID(String fatherID) {
        this.fatherID = fatherID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
