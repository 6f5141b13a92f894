/*
 * Shows invoice options as rows of R.layout.layout_fapiao_item, each with its msg text and a check
 * box that mirrors the item's checked flag.
 */
package com.elrezo.qianfan.pkg.adapters.personal_adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.personals.FapiaoHelpModle;

import java.util.List;

public class FapiaoHeaderAdapter extends CommonAdapter<FapiaoHelpModle> {
    /**
     * Holds the check box of the row bound most recently, and getbox returns it.
     */
    private CheckBox ck_wechat;
    private RelativeLayout rl_fapiao;
    private TextView tv_tpye;
    private Context context;
    public FapiaoHeaderAdapter(Context context, List<FapiaoHelpModle> data) {
        super(context, R.layout.layout_fapiao_item, data);
        this.context=context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final FapiaoHelpModle item, int position) {
        ck_wechat= (CheckBox) helper.getView().findViewById(R.id.ck_wechat);
        String value = item.getMsg();
        helper.setText(R.id.tv_tpye,value);
        rl_fapiao= (RelativeLayout) helper.getView().findViewById(R.id.rl_fapiao);
        // Both branches set the box, so a recycled row never keeps the previous item's check
        // state.
        if (item.isChecked()){
            ck_wechat.setChecked(true);
        }else {
            ck_wechat.setChecked(false);
        }
    }
    /**
     * Returns the last bound row's check box, not the box at a chosen position. It is null until
     * the first bind.
     */
    public CheckBox getbox(){
        return ck_wechat;
    }
}
