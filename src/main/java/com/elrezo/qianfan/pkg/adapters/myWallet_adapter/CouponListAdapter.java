/*
 * Binds coupon rows. The adapter's type, fixed at construction, picks one status badge that every
 * row shows. If a coupon has a URL, its row shows a remote image. Otherwise the row shows a
 * default card built from the title, amount, minimum spend and validity dates, and onUpdate
 * switches visibility between the two views.
 */
package com.elrezo.qianfan.pkg.adapters.myWallet_adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.mywallet.CouponListModel;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.StringUtil;

import java.util.List;

public class CouponListAdapter extends CommonAdapter<CouponListModel.DataEntity.ListEntity> {
    /**
     * setCouponTag compares this against the three public constants. A null or any other value
     * leaves the badge image unchanged.
     */
    private String type = "";
    private View layout_coupon_default;
    private ImageView iv_nouse_coupon;

    public static final String NOUSE_COUPON = "noUse";
    public static final String USED_COUPON = "used";
    public static final String EXPIRED_COUPON = "expired";

    public CouponListAdapter(Context context, List<CouponListModel.DataEntity.ListEntity> data, String type) {
        super(context, R.layout.item_coupon_list, data);
        this.type = type;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, CouponListModel.DataEntity.ListEntity item, int position) {
        setCouponTag(helper.<ImageView>retrieveView(R.id.iv_coupon_tag));
        iv_nouse_coupon = helper.retrieveView(R.id.iv_nouse_coupon);
        layout_coupon_default = helper.retrieveView(R.id.layout_coupon_default);
        // Both views get their visibility set in each branch because row views are reused and may
        // still hold the other state.
        if (!StringUtil.isEmpty(item.getUrl())) {
            layout_coupon_default.setVisibility(View.GONE);
            iv_nouse_coupon.setVisibility(View.VISIBLE);
            GlideImageLoad.getPicasso(context).load(item.getUrl())
                    .into(iv_nouse_coupon);
        } else {
            iv_nouse_coupon.setVisibility(View.GONE);
            layout_coupon_default.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_coupon_title, item.getTitle());
            // Concatenating an empty string turns the amount into text, whatever its type.
            helper.setText(R.id.tv_coupon_money, item.getAmount() + "");
            // An empty minimum spend hides the condition line. Otherwise a value such as 100 reads
            // "满100元可用".
            if (StringUtil.isEmpty(item.getKy_amount())) {
                helper.retrieveView(R.id.tv_coupon_useTiaoJian).setVisibility(View.GONE);
            } else {
                helper.retrieveView(R.id.tv_coupon_useTiaoJian).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_coupon_useTiaoJian, "满" + item.getKy_amount() + "元可用");
            }
            helper.setText(R.id.tv_coupon_useTime, item.getStartdate() + " - " + item.getEnddate());
        }
    }


    private void setCouponTag(ImageView imageView) {
        if (type != null) {
            switch (type) {
                case NOUSE_COUPON:
                    imageView.setImageResource(R.mipmap.icon_nouse_coupon);
                    break;
                case USED_COUPON:
                    imageView.setImageResource(R.mipmap.icon_coupon_used);
                    break;
                case EXPIRED_COUPON:
                    imageView.setImageResource(R.mipmap.icon_exired_coupon);
                    break;
            }
        }
    }
}
