/*
 * Binds message comment rows using layout_messagecomment_item for a list of any element type.
 * onUpdate reads nothing from the item and only attaches a click listener to each row's root view.
 */
package com.elrezo.qianfan.pkg.adapters.personal_adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.customs.Gridview_Define;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapter extends CommonAdapter {

    private List<String> mlList;
    private LinearLayout linearLayout;
    private Gridview_Define gridView;
    private Context context;

    public CommentsAdapter(Context context, List data) {
        super(context, R.layout.layout_messagecomment_item, data);
        this.context = context;
        mlList = new ArrayList<String>();
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, Object item, int position) {


        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
