/*
 * Binds each saved activity (Shoucang_hd) into a layout_shoucang_huodong_item row showing its
 * name, description, place text and a status label. Ticking or unticking the row's checkbox reads
 * the stored user and sends deleteshoptouristgrsc with the user id and the item's scid. A response
 * whose "result" is "1" removes that item from the adapter's list and refreshes the list view.
 * Empty responses, other results, JSON errors and failure callbacks leave the list unchanged.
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
import com.elrezo.qianfan.pkg.model.Shoucang_hd;
import com.elrezo.qianfan.pkg.model.User;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.SharedPreferencesUtils;
import com.elrezo.qianfan.pkg.utils.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WanjiaHomeContentHuodongAdapter extends CommonAdapter<Shoucang_hd> {

    /**
     * Decides the checkbox's visibility in convert; OTHER hides it and USER makes no change.
     */
    enum ShouChangType {
        USER, OTHER
    }

    /**
     * Read on every bind; while unset it is null, which never equals OTHER, so convert does not
     * touch the checkbox's visibility.
     */
    private ShouChangType type;

    public WanjiaHomeContentHuodongAdapter(Context context, List<Shoucang_hd> beanList) {
        super(context, beanList, R.layout.layout_shoucang_huodong_item);
    }

    /**
     * Only rows bound after this call see the new mode; rows already on screen keep their state
     * until they are rebound.
     */
    private void setType(ShouChangType type) {
        this.type = type;
    }

    @Override
    public void convert(final ViewHolder holder, final Shoucang_hd shoucang) {
        holder.setText(R.id.tv_huodong_name, shoucang.getShopname());
        holder.setText(R.id.tv_huodong_desc, shoucang.getShopdesc());
        holder.setText(R.id.iv_huodong_location, shoucang.getHddmc());
        // Only the exact string "true" gives "未过期"; any other value, including "false", gives
        // "已过期".
        if (shoucang.getJtjzsj().equals("true")) {
            holder.setText(R.id.tv_huodong_time, "未过期");
        }else{
            holder.setText(R.id.tv_huodong_time,"已过期");
        }

        // Looked up from the convert view on each bind rather than cached in the holder.
        CheckBox checkBox = (CheckBox) holder.getConvertView().findViewById(R.id.cb_good);
        if (type== ShouChangType.OTHER)
            checkBox.setVisibility(View.GONE);
        // Each bind replaces the previous listener, so a recycled view acts for the item bound
        // last. The listener fires on both checking and unchecking, and each change sends its own
        // delete request.
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The user is read from shared preferences under the key "user" at click time, not
                // at bind time.
                User user = SharedPreferencesUtils.getMshare(context).getObject(
                        "user", User.class);
                ApiMeDatasUtils apiMeDatasUtils = new ApiMeDatasUtils(context, new DatasIms() {
                    @Override
                    public void Loading(int item, int totle) {

                    }

                    @Override
                    public void SuccessDatas(String datas) {
                        // A null or empty response skips parsing, so the list stays as it is.
                        if (!TextUtils.isNull(datas)) {
                            try {
                                JSONObject jb = new JSONObject(datas);
                                // A missing "result" key makes getString throw JSONException,
                                // which is caught below and leaves the list untouched.
                                if (jb.getString("result").equals("1")) {
                                    // The item bound when the box was clicked is removed, whatever
                                    // row the holder shows when the response arrives.
                                    WanjiaHomeContentHuodongAdapter.this.datas.remove(shoucang);
                                    notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void FailedDatas(String data) {

                    }
                });
                // The request carries the user id and this item's scid; its outcome arrives in
                // SuccessDatas or FailedDatas above, and FailedDatas does nothing.
                apiMeDatasUtils.deleteshoptouristgrsc(user.getId(), shoucang.getScid());
            }
        });

    }
}
