/*
 * Holds one editable record: nine String fields plus a list of Wfnr entries, each with plain
 * accessors, on top of whatever Basebean provides. Nothing is validated or defaulted, so every
 * field, the list included, is null until set, and setters store references as given.
 */
package com.elrezo.qianfan.pkg.model.wanfa;

import com.elrezo.qianfan.pkg.model.Basebean;

import java.util.List;

public class EditPlay extends Basebean {
    private String id;
    private String wfbt;
    private String wfdesc;

    private String wfrq;
    /**
     * Stored as a String, so any numeric use needs parsing by the caller; Integer.parseInt("4")
     * gives 4, while a null field throws NumberFormatException.
     */
    private String peplenum;
    private String playarea;
    private String wffzbq;
    private String whzhf;
    private String wfzturl;
    /**
     * Held by reference: the getter returns the same list the setter received, so edits made
     * through either side are shared.
     */
    private List<Wfnr> wfnrlist;

    public List<Wfnr> getWfnrlist() {
        return wfnrlist;
    }

    public void setWfnrlist(List<Wfnr> wfnrlist) {
        this.wfnrlist = wfnrlist;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getWfbt() {
        return wfbt;
    }
    public void setWfbt(String wfbt) {
        this.wfbt = wfbt;
    }
    public String getWfdesc() {
        return wfdesc;
    }
    public void setWfdesc(String wfdesc) {
        this.wfdesc = wfdesc;
    }
    public String getWfrq() {
        return wfrq;
    }
    public void setWfrq(String wfrq) {
        this.wfrq = wfrq;
    }
    public String getPeplenum() {
        return peplenum;
    }
    public void setPeplenum(String peplenum) {
        this.peplenum = peplenum;
    }
    public String getPlayarea() {
        return playarea;
    }
    public void setPlayarea(String playarea) {
        this.playarea = playarea;
    }
    public String getWffzbq() {
        return wffzbq;
    }
    public void setWffzbq(String wffzbq) {
        this.wffzbq = wffzbq;
    }
    public String getWhzhf() {
        return whzhf;
    }
    public void setWhzhf(String whzhf) {
        this.whzhf = whzhf;
    }
    public String getWfzturl() {
        return wfzturl;
    }
    public void setWfzturl(String wfzturl) {
        this.wfzturl = wfzturl;
    }
}
