package com.elrezo.qianfan.pkg.model;

public class Jx_hd extends Basebean {
    private String id;
    private boolean sfsc;

    public String getId() {
        return id;
    }

    public boolean isSfsc() {
        return sfsc;
    }
}
