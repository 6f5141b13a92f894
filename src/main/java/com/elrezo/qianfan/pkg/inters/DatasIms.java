/*
 * Callback for a data request, reporting progress, a response body or a failure text.
 */
package com.elrezo.qianfan.pkg.inters;

public interface DatasIms {
    public void Loading(int what, int totle);

    public void SuccessDatas(String string);

    public void FailedDatas(String string);
}
