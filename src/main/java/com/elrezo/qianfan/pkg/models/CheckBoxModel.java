/*
 * Plain holder of two Boolean flags with getters and setters; because the types are boxed, each
 * flag starts as null and can be set back to null.
 */
package com.elrezo.qianfan.pkg.models;

public class CheckBoxModel {

    /**
     * isHint : true
     * type : true
     */

    private Boolean isHint;
    private Boolean type;

    /**
     * Accessor names drop the is prefix: getHint returns the field isHint.
     */
    public Boolean getHint() {
        return isHint;
    }

    public void setHint(Boolean hint) {
        isHint = hint;
    }

    public Boolean getType() {
        return type;
    }

    public void setType(Boolean type) {
        this.type = type;
    }
}
