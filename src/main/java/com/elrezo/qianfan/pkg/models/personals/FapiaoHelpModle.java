/*
 * Holds one message string with a boolean checked flag that starts false and changes only through
 * setChecked.
 */
package com.elrezo.qianfan.pkg.models.personals;

public class FapiaoHelpModle {
    private String msg;
    private boolean checked;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
