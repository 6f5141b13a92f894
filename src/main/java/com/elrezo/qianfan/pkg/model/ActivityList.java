/*
 * Serializable holder for a list of SearchActivityModel items. The setter stores the given list
 * reference as is and performs no null handling.
 */
package com.elrezo.qianfan.pkg.model;

import java.io.Serializable;
import java.util.List;

public class ActivityList implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<SearchActivityModel> activitylist;

    public void setActivitylist(List<SearchActivityModel> activitylist) {
        this.activitylist = activitylist;
    }

    public List<SearchActivityModel> getActivitylist() {
        return activitylist;
    }


}
