/*
 * Response wrapping a list of Shopbq. The getter returns the list object it holds.
 */
package com.elrezo.qianfan.pkg.model;

import java.util.List;

public class Shopbqs extends Basebean {
    private List<Shopbq> shopbqs;

    public List<Shopbq> getShopbqs() {
        return shopbqs;
    }
}
