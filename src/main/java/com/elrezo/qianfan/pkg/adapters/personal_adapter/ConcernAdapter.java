/*
 * Binds followed-organiser rows: name, description, activity and fan counts, a distance in whole
 * kilometres and a logo image. Each row's checkbox visibility and state come from flags on the
 * item. A click flips the item's flag and refreshes the list, so selection is kept in the models.
 */
package com.elrezo.qianfan.pkg.adapters.personal_adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.personals.ConcernModel_GuanZhu;
import com.tt.runnerlib.utils.GlideImageLoad;

import java.util.List;

/**
 * 关注的适配器
 *
 */
public class ConcernAdapter extends CommonAdapter<ConcernModel_GuanZhu.DataEntity.ListEntity> {

    CheckBox cb_checkbox;

    public ConcernAdapter(Context context, List<ConcernModel_GuanZhu.DataEntity.ListEntity> data) {
        super(context, R.layout.layout_item_gaunzhu, data);

    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final ConcernModel_GuanZhu.DataEntity.ListEntity item, int position) {
        // Visibility and checked state are set from the item on every bind because row views are
        // reused.
        helper.setVisible(R.id.cb_checkbox, item.isVisable());
        helper.setChecked(R.id.cb_checkbox, item.isCheck());

        helper.setText(R.id.tv_title_name, item.getName());
        helper.setText(R.id.tv_miaosu, item.getDes());
        helper.setText(R.id.tv_huodong_num, item.getActivitySum());
        helper.setText(R.id.tv_guangzhu_num, item.getFansSum());
        // The distance is numeric text. The kilometre value is truncated, so "2500" shows "2km" and
        // "800" shows "0km". Null or non-numeric text shows nothing.
        helper.setText(R.id.tv_km, formatKm(item.getDistance()));
        GlideImageLoad.getPicasso(context).load(item.getLogo()).into(helper.<ImageView>retrieveView(R.id.cv_header_icon));

        cb_checkbox = helper.retrieveView(R.id.cb_checkbox);
        cb_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isCheck()) {    //如果已选中
                    item.setCheck(false);
                    cb_checkbox.setChecked(false);
                } else {
                    item.setCheck(true);
                    cb_checkbox.setChecked(true);
                }
                // Refreshing rebinds all visible rows, so each checkbox is set again from its own
                // item's flag.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Leading and trailing spaces are trimmed before parsing. The cast truncates toward zero, so
     * "-2500" gives "-2km".
     */
    private static String formatKm(String distance) {
        if (distance == null) {
            return "";
        }
        try {
            return (long) (Double.parseDouble(distance.trim()) / 1000) + "km";
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
