/*
 * Shows the same static layout_daolan_xiuyixiu view for every position; position and data are
 * ignored.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrezo.qianfan.pkg.R;

public class XiuyixiuAdapter extends Adapters {

    public XiuyixiuAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is given; with a null parent, the root's layout
        // params from the XML are not applied.
        if (convertView == null)
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_daolan_xiuyixiu,
                    null);
        return convertView;
    }
}
