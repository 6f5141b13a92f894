/*
 * Lists play suppliers by name in a RecyclerView, colouring a name red_title when its item's
 * getIndex() is true and title_color otherwise. A tap on a name passes the item and its position
 * to the listener given through OnItemclick. That listener must be set before the first tap.
 */
package com.elrezo.qianfan.pkg.adapters.playsuppliers;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.playsuppliers.PlaySuppliers_ListModel;
import com.tt.runnerlib.utils.LogUtil;

import java.util.List;

public class PlaySuppliersHotActivityRecycleViewAdapter extends CommonRecyclerAdapter<PlaySuppliers_ListModel.DataBean> {
    private OnclickListener_PlaySuppliersListView listener;
    private int index;
    public PlaySuppliersHotActivityRecycleViewAdapter(Context context, List<PlaySuppliers_ListModel.DataBean> data, int index) {
        super(context, R.layout.item_recycleview_playsupplier, data);
        this.index=index;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper,final PlaySuppliers_ListModel.DataBean item, final int position) {
        TextView textView=(TextView)helper.retrieveView(R.id.tv_playSuppliers_name);
        textView.setText(item.getName());
        LogUtil.e("utils-adapter="+position,""+item.getIndex());
        // The colour is reapplied on every bind, so a recycled view does not keep the previous
        // item's highlight.
        textView.setTextColor(item.getIndex()?context.getResources().getColor(R.color.red_title):context.getResources().getColor(R.color.title_color));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relies on OnItemclick having been called before any name is tapped.
                listener.onClickListener(item,position);
            }
        });
    }
    public void OnItemclick(OnclickListener_PlaySuppliersListView listener){
        this.listener=listener;
    }

    /**
     * Receives taps on a supplier name, with the bound item and the position it had when the row
     * was bound.
     */
    public interface OnclickListener_PlaySuppliersListView{
        void onClickListener(PlaySuppliers_ListModel.DataBean item, int position);
    }
}
