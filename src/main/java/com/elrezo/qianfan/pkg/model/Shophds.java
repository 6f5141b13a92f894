/*
 * Response wrapping a list of Shophd, which the getter returns as held.
 */
package com.elrezo.qianfan.pkg.model;

import java.util.List;

public class Shophds extends Basebean {
    private List<Shophd> shophds;

    public List<Shophd> getShophds() {
        return shophds;
    }
}
