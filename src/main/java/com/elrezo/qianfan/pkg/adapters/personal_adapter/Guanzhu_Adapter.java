/*
 * Builds rows of R.layout.item_gaunzhu for CheckBoxModel entries, with a check mode that a long
 * press turns on. A long press sets every model's type to true, marks only the pressed row's hint,
 * and reports the position to the listener. Each bind hides the box when hint is false. Otherwise
 * it sets the box from type and keeps checkBoxList holding the views of checked boxes, reporting
 * that list through onCheckBoxLisener. Toggling a box writes the new value back to the model's
 * type.
 */
package com.elrezo.qianfan.pkg.adapters.personal_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.CheckBoxModel;

import java.util.ArrayList;
import java.util.List;

public class Guanzhu_Adapter extends BaseAdapter {
    private List<CheckBoxModel> list;
    private Context context;
    private onCheckedLisenter lisenter;
    /**
     * Holds check box views, not positions, because row views are recycled. contains keeps
     * duplicates out and remove drops a box once it is unchecked.
     */
    private List<CheckBox> checkBoxList;

    public Guanzhu_Adapter(Context context, List<CheckBoxModel> list) {
        this.context = context;
        this.list = list;
        checkBoxList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the model, so callers must read the list
        // directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row stores its check box in a ViewHolder tag, and recycled rows reuse it instead
        // of calling findViewById again.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_gaunzhu, null);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.cb_checkbox);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The listener is replaced on every bind, so i always refers to the row's current
        // position. It is installed before the setChecked calls below, so a state change made
        // there also writes that state back to the model.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override

            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    list.get(i).setType(true);
                } else {
                    list.get(i).setType(false);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Clears the tracked boxes and marks every model as checked. Later binds then
                // rebuild checkBoxList from the views that show a checked box.
                checkBoxList.clear();
                for (int i1 = 0; i1 < list.size(); i1++) {
                    list.get(i1).setType(true);
                }
                if (lisenter != null) {
                    lisenter.onItemLongClick(i);
                }
                // Only the pressed row gets hint set, so after the adapter is rebound only that
                // row shows a check box.
                list.get(i).setHint(true);
                // Returning true consumes the long press, so the click listener does not also
                // fire on release.
                return true;
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lisenter != null) {
                    lisenter.onItemClickListener();
                }
            }
        });

        // A row with hint false hides its box and leaves checkBoxList unchanged.
        if (!list.get(i).getHint()) {
            viewHolder.checkBox.setVisibility(View.GONE);
        } else {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            if (list.get(i).getType()==true) {
                viewHolder.checkBox.setChecked(true);
                if (!checkBoxList.contains(viewHolder.checkBox)) {
                    checkBoxList.add(viewHolder.checkBox);
                }
                if (lisenter != null) {
                    // Called on each bind of a checked row, so the listener receives the list
                    // several times while the rows are redrawn.
                    lisenter.onCheckBoxLisener(checkBoxList);
                }
            } else {
                viewHolder.checkBox.setChecked(false);
                checkBoxList.remove(viewHolder.checkBox);

            }

        }

        return view;
    }

    /**
     * Listener for long press, tap and checked-box updates. It may be null, and every callback
     * site checks for that.
     */
    public void setLisenter(onCheckedLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public interface onCheckedLisenter {
        void onItemLongClick(int position);

        void onCheckBoxLisener(List<CheckBox> list);

        void onItemClickListener();
    }

    /**
     * Caches the row's check box so recycled views skip the lookup.
     */
    class ViewHolder {
        private CheckBox checkBox;
    }

}
