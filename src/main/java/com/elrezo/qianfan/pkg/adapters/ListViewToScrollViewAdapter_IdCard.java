/*
 * Binds order code entries into rows that show each entry's type and content, writing a single
 * space in place of an empty value.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.OrderDetailModel;
import com.tt.runnerlib.utils.StringUtil;

import java.util.List;

public class ListViewToScrollViewAdapter_IdCard extends CommonAdapter<OrderDetailModel.DataBean.CodelistBean> {

    public ListViewToScrollViewAdapter_IdCard(Context context, List<OrderDetailModel.DataBean.CodelistBean> data) {
        super(context, R.layout.layout_order_idcard_item, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper holder, OrderDetailModel.DataBean.CodelistBean item, int position) {
        TextView tv_name = holder.retrieveView(R.id.tv_name_IdCard);
        // Both values are read from the backing list at this position rather than from the passed
        // item.
        setText(tv_name, data.get(position).getType());
        TextView tv_number = holder.retrieveView(R.id.tv_number_IdCard);
        setText(tv_number, data.get(position).getContent());


    }

    /**
     * A message that StringUtil.isEmpty reports as empty becomes " "; any other message is set
     * unchanged.
     */
    private void setText(TextView text, String msg) {
        if (StringUtil.isEmpty(msg)) {
            text.setText(" ");
        } else {
            text.setText(msg);
        }
    }

}
