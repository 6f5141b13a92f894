/*
 * Binds collected activity entries (Shoucang_hd) into rows showing name, description, location, an
 * expiry label and an image. Each row's cb_good checkbox starts checked. Unchecking it sends
 * QXMyHDSclist with the entry's scid through ApiMeDatasUtils, and a "1" result removes the entry
 * from the inherited datas list and rebinds. setType decides whether the checkbox is shown, so it
 * has to be called before rows are bound to take effect.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.daolan.common.bean.ViewHolder;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.inters.ShouCangType;
import com.elrezo.qianfan.pkg.model.Shoucang_hd;
import com.elrezo.qianfan.pkg.model.User;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.SharedPreferencesUtils;
import com.elrezo.qianfan.pkg.utils.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏的活动数据展示
 */
public class ShoucangHuodongAdapter extends CommonAdapter<Shoucang_hd> {

    /**
     * Null until setType is called. Any value other than OTHER leaves the checkbox visible.
     */
    private ShouCangType type;

    public ShoucangHuodongAdapter(final Context context, List<Shoucang_hd> beanList) {
        super(context, beanList, R.layout.layout_shoucang_huodong_item);
    }

    public void setType(ShouCangType type) {
        this.type = type;
    }

    @Override
    public void convert(final ViewHolder holder, final Shoucang_hd shoucang) {
        holder.setText(R.id.tv_huodong_name, shoucang.getShopname());
        holder.setText(R.id.tv_huodong_desc, shoucang.getShopdesc());
        holder.setText(R.id.tv_huodong_location, shoucang.getHddmc());
        // Only the exact string "true" gives the not-expired label. Any other value, including
        // "false", shows the expired label.
        if (shoucang.getJtjzsj().equals("true")) {
            holder.setText(R.id.tv_huodong_time, "未过期");
        } else {
            holder.setText(R.id.tv_huodong_time, "已过期");
        }
        holder.setImageURL(R.id.iv_image, shoucang.getHdztpurl());
        CheckBox checkBox = (CheckBox) holder.getConvertView().findViewById(R.id.cb_good);
        // If the view is reused, this runs while the previous bind's listener is still attached.
        // The resulting isChecked=true callback is ignored, because only unchecking acts.
        checkBox.setChecked(true);
        if (type == ShouCangType.OTHER) {
            checkBox.setVisibility(View.GONE);
        }
        // Replacing the listener on each bind ties the checkbox to the entry currently shown in
        // this row.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only unchecking sends a request. Checking the box again sends nothing and does
                // not restore a removed entry.
                if (!isChecked) {
                    User object = SharedPreferencesUtils.getMshare(context).getObject("user", User.class);
                    ApiMeDatasUtils utils = new ApiMeDatasUtils(context, new DatasIms() {
                        @Override
                        public void Loading(int progress, int totle) {

                        }

                        @Override
                        public void SuccessDatas(String result) {
                            // A null or empty response is ignored, and a response without a
                            // "result" key throws JSONException, which is only printed.
                            if (!TextUtils.isNull(result)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String code = jsonObject.getString("result");
                                    if (code.equals("1")) {
                                        // Runs only when result is "1". This row's item is removed
                                        // when the response arrives. Other
                                        // codes, bad JSON and failures leave the row.
                                        datas.remove(shoucang);
                                        notifyDataSetChanged();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void FailedDatas(String error) {

                        }
                    });
                    // The request is keyed by the entry's scid, and datas.remove in the callback
                    // removes this same Shoucang_hd object.
                    utils.QXMyHDSclist(shoucang.getScid());
                }
            }
        });
    }
}
