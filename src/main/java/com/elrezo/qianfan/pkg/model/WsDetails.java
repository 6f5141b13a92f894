package com.elrezo.qianfan.pkg.model;

/**
 * A shop home page; a shop record plus whether the user follows it.
 */
public class WsDetails extends SearchActivityModel {
    private String isconcern;

    public String getIsconcern() {
        return isconcern;
    }
}
