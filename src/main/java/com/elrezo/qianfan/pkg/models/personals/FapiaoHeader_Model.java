/*
 * Pairs an int code with a list of strings in data; the list stays null until setData stores the
 * caller's reference.
 */
package com.elrezo.qianfan.pkg.models.personals;

import java.util.List;

public class FapiaoHeader_Model {
    private int code;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
