package com.elrezo.qianfan.pkg.interfaces;

/**
 * The codes skip 6 to 8, and Code_Eorr is -1, below every other code.
 */
public interface ResultCode {
    int Code_0 = 0;//button 事件
    int Code_1 = 1;//取消收藏
    int Code_2 = 2;//收藏
    int Code_3 = 3;//领取优惠券
    int Code_4 = 4;//地图定位
    int Code_5 = 5;//登录
    int Code_9 = 9;//删除
    int Code_Eorr = -1;//错误提示
}
