/*
 * Callback interface with two void methods that implementers supply.
 */
package com.elrezo.qianfan.pkg.interfaces;

public interface CutDownTimeLisenter {
    //返回现在的分秒数
    void loading(int s);
    //倒计时完成
    void loadFinish();
}
