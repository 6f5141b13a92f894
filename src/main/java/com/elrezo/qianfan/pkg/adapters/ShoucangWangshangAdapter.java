/*
 * Binds collected shop entries (Shoucang_ws) into rows with the shop name, a counts line and, when
 * non-empty, a logo. The tv_guanzhu label is hidden when type is OTHER. For USER, and for every
 * other type, it gets a click listener that sends deleteshoptouristgrsc with the stored user's id
 * and the entry's id through ApiMeDatasUtils. A "1" result removes the entry from the inherited
 * datas list and rebinds. Both listener branches build the same request and handle the reply the
 * same way.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.daolan.common.bean.ViewHolder;
import com.tt.runnerlib.utils.StringUtil;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.inters.ShouCangType;
import com.elrezo.qianfan.pkg.model.Shoucang_ws;
import com.elrezo.qianfan.pkg.model.User;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.SharedPreferencesUtils;
import com.elrezo.qianfan.pkg.utils.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏的店铺数据展示
 */
public class ShoucangWangshangAdapter extends CommonAdapter<Shoucang_ws> {

    /**
     * Null until setType is called. It decides whether the label is hidden and which branch
     * attaches the click listener.
     */
    private ShouCangType type;

    public ShoucangWangshangAdapter(final Context context, List<Shoucang_ws> beanList) {
        super(context, beanList, R.layout.layout_shoucang_shangjia_item);
    }

    public void setType(ShouCangType type) {
        this.type = type;
    }

    @Override
    public void convert(final ViewHolder holder, final Shoucang_ws shoucang) {
        holder.setText(R.id.tv_title, shoucang.getShopname());
        // Joins the two counts. For example, hds 2 and fss 40 give "2活动  ·  40关注".
        holder.setText(R.id.tv_content, shoucang.getHds() + "活动  ·  " + shoucang.getFss() + "关注");
        // The logo is loaded only when getWslogo is neither null nor empty.
        if (!StringUtil.isEmpty(shoucang.getWslogo())) {
            holder.setImageURL(R.id.iv_header, shoucang.getWslogo());
        }
        TextView btn = (TextView) holder.getConvertView().findViewById(R.id.tv_guanzhu);
        // The only visibility change made here is hiding the label, which happens when type is
        // OTHER.
        if (type == ShouCangType.OTHER) {
            btn.setVisibility(View.GONE);
        }
        // The USER branch. The else branch covers OTHER and a null type.
        if (type == ShouCangType.USER) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user is read from SharedPreferencesUtils under the key "user" at click
                    // time, and its id is the first request argument.
                    User info = SharedPreferencesUtils.getMshare(context).getObject("user", User.class);
                    ApiMeDatasUtils utils = new ApiMeDatasUtils(context, new DatasIms() {
                        @Override
                        public void Loading(int progress, int totle) {

                        }

                        @Override
                        public void SuccessDatas(String result) {
                            // A null or empty response is ignored. A reply without a "result" key
                            // throws JSONException, which is only printed, so the row stays.
                            if (!TextUtils.isNull(result)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String code = jsonObject.getString("result");
                                    if (code.equals("1")) {
                                        // Only result "1" removes the row, by removing this
                                        // shop's own entry from the list. Other codes, bad
                                        // JSON and failures keep it.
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
                    // The second argument is the collected entry's own id, and datas.remove drops
                    // this same object on success.
                    utils.deleteshoptouristgrsc(info.getId(), shoucang.getId());
                }
            });
        } else {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same lookup as the USER branch: the stored "user" object supplies the first
                    // request argument.
                    User info = SharedPreferencesUtils.getMshare(context).getObject("user", User.class);
                    ApiMeDatasUtils utils = new ApiMeDatasUtils(context, new DatasIms() {
                        @Override
                        public void Loading(int progress, int totle) {

                        }

                        @Override
                        public void SuccessDatas(String result) {
                            if (!TextUtils.isNull(result)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String code = jsonObject.getString("result");
                                    if (code.equals("1")) {
                                        // Removes this row's entry by object identity and
                                        // equality, then rebinds so the row disappears.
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
                    // Same call and arguments as the USER branch.
                    utils.deleteshoptouristgrsc(info.getId(), shoucang.getId());
                }
            });
        }
    }
}
