/*
 * Binds coupon entries to layout_youhuiquan_item rows. Each row shows the title and amount, and
 * its ck_wechat checkbox follows the entry's isCheck flag. The adapter keeps its own reference to
 * the list it was given and reads the flag from it by position on every bind.
 */
package com.elrezo.qianfan.pkg.adapters.personal_adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.personals.MyYouHuiQuan_Model;

import java.util.List;

/**
 * 选择优惠券listview 的adapter
 */
public class MyYouhuiquan_Adapter extends CommonAdapter<MyYouHuiQuan_Model.DataEntity> {
    private Context context;
    private List<MyYouHuiQuan_Model.DataEntity> data;
    /**
     * Holds the checkbox of the most recently bound row and is overwritten on every bind.
     */
    private CheckBox ck_wechat;

    public MyYouhuiquan_Adapter(Context context, List<MyYouHuiQuan_Model.DataEntity> data) {
        super(context, R.layout.layout_youhuiquan_item, data);
        this.context = context;
        this.data = data;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final MyYouHuiQuan_Model.DataEntity item, final int position) {
        helper.setText(R.id.tv_tpye, item.getTitle());
        helper.setText(R.id.tv_di_money, String.valueOf(item.getAmount()));

        ck_wechat = (CheckBox) helper.getView().findViewById(R.id.ck_wechat);
        if (data != null) {
            // Each bind sets the checked state both ways, so a reused row never keeps the previous
            // entry's tick.
            if (data.get(position).isCheck()) {

                ck_wechat.setChecked(true);
            } else {
                ck_wechat.setChecked(false);
            }
        }
    }

}
