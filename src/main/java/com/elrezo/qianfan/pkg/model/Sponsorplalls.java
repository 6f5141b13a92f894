/*
 * Response wrapping a list of Sponsorplall, each a consult paired with its reply.
 */
package com.elrezo.qianfan.pkg.model;

import java.util.List;

public class Sponsorplalls extends Basebean {
    private List<Sponsorplall> sponsorplall;

    public List<Sponsorplall> getSponsorplall() {
        return sponsorplall;
    }
}
