/*
 * Lists area names from AreaDbModel entries as text in item_complete rows, one row per entry.
 */
package com.elrezo.qianfan.pkg.adapters.personal_adapter;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.AreaDbModel;

import java.util.List;

public class Complete_Adapter extends CommonAdapter<AreaDbModel> {

    private TextView tv_textView;
    private List<AreaDbModel> list;

    public Complete_Adapter(Context context, List<AreaDbModel> data) {
        super(context, R.layout.item_complete, data);
        // Holds the same list reference that was given to the superclass. onUpdate reads the name
        // from it by position rather than from the item argument, so the two must stay aligned.
        list = data;
    }


    @Override
    public void onUpdate(BaseAdapterHelper helper, AreaDbModel item, int position) {
        tv_textView = helper.retrieveView(R.id.tv_textView);
        Log.i("cys", "position==>" + position);
        tv_textView.setText(list.get(position).getName());
    }
}
