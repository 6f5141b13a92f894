/*
 * Response wrapping a list of Pinglun. The list is null when never set.
 */
package com.elrezo.qianfan.pkg.model;

import java.util.List;

public class Pingluns extends Basebean {
    private List<Pinglun> pinglun;

    public List<Pinglun> getPinglun() {
        return pinglun;
    }
}
