package com.elrezo.qianfan.pkg;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.elrezo.qianfan.pkg.activitys.personals.DingdanActivity;
import com.elrezo.qianfan.pkg.fragments.personals.DingdanFragment;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;

/** O1-O9, U1-U4: the order lists, the order detail, reviews and invoices. */
public class OrdersTest extends AppTestBase {

    /** The list of the order tab "which" (0 to pay, 1 to use, 2 to review, 3 refund). */
    static ListView tab(DingdanActivity activity, int which) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DingdanFragment && f.getArguments().getInt("which") == which) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
            }
        }
        throw new AssertionError("no tab " + which);
    }
}
