/*
 * Shows an activity's reminder text as a single row in the notice layout.
 */
package com.elrezo.qianfan.pkg.adapters.activitys;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.hots.ActivityDetailsModel;

import java.util.List;

public class ActivityWramAdapter extends CommonAdapter<ActivityDetailsModel> {

    public ActivityWramAdapter(Context context, List<ActivityDetailsModel> data) {
        super(context, R.layout.layout_notice_item, data);
    }

    @Override
    public int getCount() {
        // Reports exactly one row, whatever the size of the data list.
        return 1;
    }

    @Override
    public void onUpdate(BaseAdapterHelper baseAdapterHelper, ActivityDetailsModel s, int i) {
        baseAdapterHelper.setText(R.id.tv_noticesss,s.getData().getReminder());
    }

}
