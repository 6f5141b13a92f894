/*
 * Callback that receives either an error string or a response string.
 */
package com.elrezo.qianfan.pkg.inters;

public interface StringCallBack {
    public void onError(String errorString);

    public void onResponse(String value);

}
