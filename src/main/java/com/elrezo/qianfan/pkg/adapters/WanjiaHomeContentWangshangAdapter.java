/*
 * Binds followed merchants (Shoucang_ws) into layout_shoucang_shangjia_item rows showing the shop
 * name, a line with the activity and follower counts, and the logo when a URL is present. The
 * tv_guanzhu view is set GONE on every bind but still gets a click listener. A click reads the
 * stored user and sends QXMyHDSclist with only the user id. A result of "1" removes this row's
 * item and refreshes the list.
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
import com.elrezo.qianfan.pkg.model.Shoucang_ws;
import com.elrezo.qianfan.pkg.model.User;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.SharedPreferencesUtils;
import com.elrezo.qianfan.pkg.utils.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WanjiaHomeContentWangshangAdapter extends CommonAdapter<Shoucang_ws> {

    /**
     * OTHER and USER are the only modes; convert here never reads the field.
     */
    enum ShouChangType {
        USER, OTHER
    }

    /**
     * Stored by setType but read by no code in this class.
     */
    private ShouChangType type;

    public WanjiaHomeContentWangshangAdapter(Context context, List<Shoucang_ws> beanList) {
        super(context, beanList, R.layout.layout_shoucang_shangjia_item);
    }

    private void setType(ShouChangType type) {
        this.type = type;
    }

    @Override
    public void convert(final ViewHolder holder, final Shoucang_ws shoucang) {
        holder.setText(R.id.tv_title, shoucang.getShopname());
        // Values are joined by string concatenation, so hds "3" and fss "12" give "3活动  ·  12关注",
        // and a null value prints as "null".
        holder.setText(R.id.tv_content, shoucang.getHds() + "活动  ·  " + shoucang.getFss() + "关注");
        // With an empty logo URL no image call is made, so a recycled view can keep the previous
        // row's picture.
        if (!StringUtil.isEmpty(shoucang.getWslogo())) {
            holder.setImageURL(R.id.iv_header, shoucang.getWslogo());
        }
        TextView btn = (TextView) holder.getConvertView().findViewById(R.id.tv_guanzhu);
        // Hidden on every bind, so the listener below runs only if other code makes the view
        // visible.
        btn.setVisibility(View.GONE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is read from shared preferences under "user" when the click happens.
                User user = SharedPreferencesUtils.getMshare(context).getObject(
                        "user", User.class);
                ApiMeDatasUtils apiMeDatasUtils = new ApiMeDatasUtils(context, new DatasIms() {
                    @Override
                    public void Loading(int item, int totle) {

                    }

                    @Override
                    public void SuccessDatas(String datas) {
                        // A null or empty response is skipped; a JSONException from a missing
                        // "result" is caught and leaves the list unchanged.
                        if (!TextUtils.isNull(datas)) {
                            try {
                                JSONObject jb = new JSONObject(datas);
                                // Only the result "1" removes the row, this row's own item.
                                if (jb.getString("result").equals("1")) {
                                    WanjiaHomeContentWangshangAdapter.this.datas.remove(shoucang);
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
                // Only the user id is sent; the row's item reaches the callback through the
                // captured shoucang.
                apiMeDatasUtils.QXMyHDSclist(user.getId());
            }
        });
    }

}
