/*
 * Record of one spot file: id, filename, fileurl, firstpicurl, fulltime and a list of Imgs. Only
 * getters are defined, so every field keeps its null default until it is filled from outside.
 */
package com.elrezo.qianfan.pkg.daolan.mod_spotspeck.bean;

import java.util.List;

public class SpotFile {
    private String id;
    private String filename;
    private String fileurl;
    private String firstpicurl;
    private String fulltime;
    private List<Imgs> bgimgList;

    public String getId() {
        return id;
    }

    public String getFilename() {
        return filename;
    }

    public String getFileurl() {
        return fileurl;
    }

    public String getFirstpicurl() {
        return firstpicurl;
    }

    public String getFulltime() {
        return fulltime;
    }

    public List<Imgs> getBgimgList() {
        return bgimgList;
    }
}
