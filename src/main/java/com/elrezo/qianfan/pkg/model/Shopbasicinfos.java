/*
 * Response wrapping a list of Shopbasicinfo shop records. The list is null when never set.
 */
package com.elrezo.qianfan.pkg.model;

import java.util.List;

public class Shopbasicinfos extends Basebean {
    private List<Shopbasicinfo> shopbasicinfo;

    public List<Shopbasicinfo> getShopbasicinfo() {
        return shopbasicinfo;
    }
}
