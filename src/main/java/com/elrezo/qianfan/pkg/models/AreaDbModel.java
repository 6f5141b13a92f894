package com.elrezo.qianfan.pkg.models;

public class AreaDbModel {
    private String fatherID;
    private String name;
    /** The row's own code: a city's cityID, whose districts are keyed by it. Null for other rows. */
    private String id;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
