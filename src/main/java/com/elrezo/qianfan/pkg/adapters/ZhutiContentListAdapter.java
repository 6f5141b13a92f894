/*
 * Wraps ZhuTiContentListModel items in CommonAdapter with layout id 0 and an empty convert, so no
 * model field reaches any view.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;

import com.elrezo.qianfan.pkg.daolan.common.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.daolan.common.bean.ViewHolder;
import com.elrezo.qianfan.pkg.model.ZhuTiContentListModel;

import java.util.List;

public class ZhutiContentListAdapter extends CommonAdapter<ZhuTiContentListModel> {

    public ZhutiContentListAdapter(Context context, List<ZhuTiContentListModel> datas) {
        super(context, datas, 0);
    }

    @Override
    public void convert(ViewHolder holder, ZhuTiContentListModel zhuTiContentListModel) {

    }
}
