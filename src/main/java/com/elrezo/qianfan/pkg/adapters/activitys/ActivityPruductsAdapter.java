/*
 * Binds each purchasable product of an activity to a row with title, price, stock, a
 * struck-through original price and a reserve button. The button's label, background and click
 * behaviour depend on whether the item is time-limited and on its status. Clicks that pass the
 * status checks go to one listener set by the host, and taps on the row itself go to a separate
 * one.
 */
package com.elrezo.qianfan.pkg.adapters.activitys;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.interfaces.TAdapteronClickListener;
import com.elrezo.qianfan.pkg.models.hots.ActivityProductModel;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;

import java.util.List;

public class ActivityPruductsAdapter extends CommonAdapter<ActivityProductModel.DataEntity> {
    private Button btn_reserve;
    /**
     * Receives reserve-button clicks that pass the status checks.
     */
    private TAdapteronClickListener<ActivityProductModel.DataEntity> tAdapteronClickListener;

    public void settAdapteronitemClickListener(TAdapteronClickListener<ActivityProductModel.DataEntity> tAdapteronitemClickListener) {
        this.tAdapteronitemClickListener = tAdapteronitemClickListener;
    }

    /**
     * Receives taps on the whole row.
     */
    private TAdapteronClickListener<ActivityProductModel.DataEntity> tAdapteronitemClickListener;

    public void settAdapteronClickListener(TAdapteronClickListener<ActivityProductModel.DataEntity> tAdapteronClickListener) {
        this.tAdapteronClickListener = tAdapteronClickListener;
    }

    public ActivityPruductsAdapter(Context context, List<ActivityProductModel.DataEntity> list) {
        super(context, R.layout.layout_activitydate_item, list);
    }

    /**
     * setBackground needs API 16, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onUpdate(BaseAdapterHelper baseAdapterHelper, final ActivityProductModel.DataEntity item, final int i) {
        baseAdapterHelper.setText(R.id.tv_title, item.getTitle());
        baseAdapterHelper.setText(R.id.tv_price, item.getPrice());
        // The stock value "不限" is shown as it is; any other value gets the remaining prefix, so
        // "5" shows as 剩余:5.
        if (item.getSysl().equals("不限")) {
            baseAdapterHelper.setText(R.id.tv_canuse, "不限");
        } else {
            baseAdapterHelper.setText(R.id.tv_canuse, "剩余:" + item.getSysl());
        }
        TextView tv_tureprice = baseAdapterHelper.retrieveView(R.id.tv_tureprice);
        // The strike-through marks the original price; when y_price is empty, the current price is
        // shown there instead.
        tv_tureprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (!StringUtil.isEmpty(item.getY_price())) tv_tureprice.setText("¥" + item.getY_price());
        else tv_tureprice.setText("¥" + item.getPrice());
        btn_reserve = baseAdapterHelper.retrieveView(R.id.btn_reserve);
        // The button's own background is cached in its tag on first bind, so a recycled row can
        // restore it after btn_exit_04 was applied.
        if (btn_reserve.getTag() == null) btn_reserve.setTag(btn_reserve.getBackground());
        // For time-limited items, status "0" is labelled as not started, "1" as on sale, and any
        // other value as ended.
        if (item.istimeactivity()) {
            if (item.getIsstastus().equals("0")) {
                btn_reserve.setText("即将开始");
                btn_reserve.setBackground(context.getResources().getDrawable(R.drawable.btn_exit_04));
            } else if (item.getIsstastus().equals("1")) {
                btn_reserve.setText("立即抢购");
                btn_reserve.setBackground((Drawable) btn_reserve.getTag());
            } else {
                btn_reserve.setText("活动结束");
                btn_reserve.setBackground(context.getResources().getDrawable(R.drawable.btn_exit_04));
            }
        } else {
            btn_reserve.setText("预订");
            btn_reserve.setBackground((Drawable) btn_reserve.getTag());
        }
        btn_reserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Time-limited items with status "0" or "2" get a toast instead of a callback.
                // Every other status, and every untimed item, reaches tAdapteronClickListener with
                // the item and its position, if a listener is set.
                if (item.istimeactivity()) {
                    if (item.getIsstastus().equals("0")) {
                        ToastUtil.showToast(context, "活动未开始");
                    } else {
                        if (item.getIsstastus().equals("2")) {
                            ToastUtil.showToast(context, "活动已经结束");
                        } else {
                            if (tAdapteronClickListener != null)
                                tAdapteronClickListener.AdapterOnclickListener(v, item, i);
                        }
                    }
                } else {
                    if (tAdapteronClickListener != null)
                        tAdapteronClickListener.AdapterOnclickListener(v, item, i);
                }

            }
        });

        // Row taps reach the item listener whatever the item's status.
        baseAdapterHelper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tAdapteronitemClickListener != null)
                    tAdapteronitemClickListener.AdapterOnclickListener(v, item, i);

            }
        });
    }
}
