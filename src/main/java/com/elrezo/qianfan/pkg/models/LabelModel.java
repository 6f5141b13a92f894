/*
 * Pairs a title string with a boolean check flag, which stays false until setIsCheck(true) is
 * called.
 */
package com.elrezo.qianfan.pkg.models;

public class LabelModel {
    private String title;
    private boolean isCheck;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
