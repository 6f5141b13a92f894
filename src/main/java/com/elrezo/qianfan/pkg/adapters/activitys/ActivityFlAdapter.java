/*
 * Binds tag names into a popup list and highlights the row whose position equals the page index
 * given at construction. Each tap on a name passes that row's entity and position to the listener
 * set through settAdapteronClickListener.
 */
package com.elrezo.qianfan.pkg.adapters.activitys;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.interfaces.TAdapteronClickListener;
import com.elrezo.qianfan.pkg.models.hots.TagsListModel;

import java.util.List;

public class ActivityFlAdapter extends CommonAdapter<TagsListModel.DataEntity> {

    /**
     * Position of the highlighted row, compared directly with the row position in onUpdate.
     * Nothing here changes it after construction.
     */
    private int page = 1;

    public ActivityFlAdapter(Context context, List<TagsListModel.DataEntity> data, int pageindex) {
        super(context, R.layout.layout_popuwindow_listview_item, data);
        this.page = pageindex;
    }

    private TAdapteronClickListener<TagsListModel.DataEntity> tAdapteronClickListener;

    private TextView textView;

    public void settAdapteronClickListener(TAdapteronClickListener<TagsListModel.DataEntity> tAdapteronClickListener) {
        this.tAdapteronClickListener = tAdapteronClickListener;
    }


    @Override
    public void onUpdate(BaseAdapterHelper baseAdapterHelper, final TagsListModel.DataEntity dataEntity, final int i) {

        baseAdapterHelper.setText(R.id.tv_tbname, dataEntity.getBqname());

        // 当前选中项高亮
        if (i == page) {
            baseAdapterHelper.setTextColor(R.id.tv_tbname, context.getResources().getColor(R.color.color_titlebar));
        } else {
            baseAdapterHelper.setTextColor(R.id.tv_tbname, context.getResources().getColor(R.color.color_84));
        }

        // The click listener is reattached on every bind, so a reused row reports its current
        // entity and position. The textView field only holds the view bound last.
        textView = baseAdapterHelper.retrieveView(R.id.tv_tbname);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener must be set before any tap, since it is called without a null
                // check.
                tAdapteronClickListener.AdapterOnclickListener(v, dataEntity, i);

            }
        });

    }


}
