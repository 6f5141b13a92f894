/*
 * Binds each Jx_wf item to the layout_homead_item row by loading the address from getWfzturl into
 * iv_picurl. CommonAdapter supplies inflation and the view holder, so convert fills only this one
 * view per row.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.daolan.common.bean.ViewHolder;
import com.elrezo.qianfan.pkg.model.Jx_wf;

import java.util.List;

/**
 * Recommended play routes of the old home tab, one cover picture each.
 */
public class GalleryAdapter extends CommonAdapter<Jx_wf> {

    public GalleryAdapter(Context context, List<Jx_wf> datas) {
        super(context, datas, R.layout.layout_homead_item);
    }

    @Override
    public void convert(ViewHolder holder, Jx_wf wf) {
        holder.setImageURL(R.id.iv_picurl, wf.getWfzturl());
    }
}
