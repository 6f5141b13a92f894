/*
 * Pairs a name with an idcard string; both stay null until their setters are called.
 */
package com.elrezo.qianfan.pkg.models;

public class Code_ListModel {
    private String name;
    private String idcard;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
