package com.elrezo.qianfan.pkg.model;

/**
 * 待付款
 */
public class Daifukuan extends Basebean {
}
