package com.elrezo.qianfan.pkg.model;

/**
 * 是否使用抵扣券和积分复核返回结果
 */
public class OredeReconfirmRes {
    /**
     * result	true 可以使用 ，false 不能使用
     * 是否使用抵扣券
     */
    private boolean resultdkq;

    /**
     * Both flags default to false, so a field missing from the answer means it cannot be used.
     */
    public boolean isResultdkq() {
        return resultdkq;
    }

    public void setResultdkq(boolean resultdkq) {
        this.resultdkq = resultdkq;
    }

    /**
     * result	true 可以使用 ，false 不能使用
     * 是否使用积分
     */
    private boolean resultjf;

    public boolean isResultjf() {
        return resultjf;
    }

    public void setResultjf(boolean resultjf) {
        this.resultjf = resultjf;
    }

}
