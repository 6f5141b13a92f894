package com.elrezo.qianfan.pkg.model;

public class GeneralRes extends Basebean {
    private String result;

    public String getResult() {
        return result;
    }

    /**
     * The old server answers result "1" on success.
     */
    public boolean isOk() {
        return "1".equals(result);
    }
}
