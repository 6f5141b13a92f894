package com.elrezo.qianfan.pkg.model;

/**
 * 内容和类型
 */
public class Detail {
    /**
     * 内容
     */
    public String content;
    /**
     * 类型 0文字，1图片
     */
    public int type;
}
