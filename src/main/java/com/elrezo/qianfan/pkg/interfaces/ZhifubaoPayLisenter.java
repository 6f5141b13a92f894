/*
 * Implementers get one String in each of three void methods.
 */
package com.elrezo.qianfan.pkg.interfaces;

//t------0.支付中//t------1.支付完成//t------2.支付失败
public interface ZhifubaoPayLisenter {
    void Paying(String s);//支付中
    void Success(String s);//支付完成
    void Failed(String s);//支付失败
}
