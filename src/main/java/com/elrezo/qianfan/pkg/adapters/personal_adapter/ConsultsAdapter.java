/*
 * Binds consultation message rows. Tapping any row opens an ActionSheet whose selection callback
 * returns for every button index, so no choice leads to further action.
 */
package com.elrezo.qianfan.pkg.adapters.personal_adapter;

import android.content.Context;
import android.view.View;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.tt.runnerlib.utils.ActionSheet;

import java.util.List;

public class ConsultsAdapter extends CommonAdapter {

    private BaseAdapterHelper helper;
    private Object item;
    private int position;

    public ConsultsAdapter(Context context, List data) {
        super(context, R.layout.layout_messageconsult_item, data);
    }


    @Override
    public void onUpdate(BaseAdapterHelper helper, Object item, int position) {
        // A new callback is created on each bind and captured by that row's click listener. Each
        // tap shows the sheet with this callback and a null third argument.
        final ActionSheet.OnActionSheetSelected actionSheetSelected = new ActionSheet.OnActionSheetSelected() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    default:
                        return;
                }
            }
        };
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheet.showSheet(context, actionSheetSelected, null);

            }
        });
    }

    /**
     * One row per item of the data list. onUpdate never reads item.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }
}
