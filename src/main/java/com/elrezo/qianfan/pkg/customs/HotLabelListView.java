/*
 * Shows a list of LabelModel items as clickable text chips inside a LabelLayout, using
 * layout_hotlabelview for each chip, and passes taps to a registered listener. Each addTags
 * overload replaces the stored list and every child view, then calls inflateTagView once per model
 * in list order. Each chip carries its model as its view tag. getViewByTag, removeTag and onClick
 * all rely on that tag to find a chip or its model again.
 */
package com.elrezo.qianfan.pkg.customs;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.interfaces.TAdapteronClickListener;
import com.elrezo.qianfan.pkg.models.LabelModel;
import com.tt.runnerlib.views.LabelLayout;

import java.util.ArrayList;
import java.util.List;

public class HotLabelListView extends LabelLayout implements View.OnClickListener {
    /**
     * Holds the very list passed to the latest addTags, not a copy, so removeTag also removes the
     * item from the caller's list.
     */
    private List<LabelModel> mTags = new ArrayList<>();
    private TAdapteronClickListener<LabelModel> adapteronClickListener;

    public HotLabelListView(Context context) {
        super(context);
    }

    public HotLabelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void inflateTagView(LabelModel tag, boolean isCheckable, int tetsiz, int resid) {
        // Inflated with no parent; the addView at the end attaches it, so chips appear in the same
        // order as the list.
        TextView tagView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_hotlabelview, null);
        tagView.setText(tag.getTitle());
        // The model as tag is the link back to data; findViewWithTag compares tags with equals, so
        // two equal models resolve to the first matching chip.
        tagView.setTag(tag);
        tagView.setBackgroundResource(resid);
        // Selected state is read from the model only here, so changing isCheck later does not
        // repaint the chip until addTags runs again.
        tagView.setSelected(tag.isCheck());
        // The int overload of setTextSize takes scaled pixels (sp), so 11 means 11sp.
        tagView.setTextSize(tetsiz);
        tagView.setOnClickListener(this);
        addView(tagView);
    }


    public void addTags(List<LabelModel> data) {
        // Falls back to 11sp text and the label_bg background.
        addTags(data, false);
    }

    public void addTags(List<LabelModel> data, boolean isCheckable) {
        this.mTags = data;
        // Clearing first makes repeated calls replace the chips rather than append; an empty list
        // leaves the view empty.
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            inflateTagView(data.get(i), isCheckable, 11, R.drawable.label_bg);
        }
    }

    public void addTags(List<LabelModel> data, int tetsiz) {
        this.mTags = data;
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            inflateTagView(data.get(i), false, tetsiz, R.drawable.label_bg);
        }
    }

    public void addTags(List<LabelModel> data, int tetsiz, int resid) {
        this.mTags = data;
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            inflateTagView(data.get(i), false, tetsiz, resid);
        }
    }

    public View getViewByTag(LabelModel tag) {
        // Returns null when no chip carries an equal tag.
        return findViewWithTag(tag);

    }

    public void removeTag(LabelModel tag) {
        mTags.remove(tag);
        removeView(getViewByTag(tag));

    }


    public void setAdapterItemOnclicklisenter(
            TAdapteronClickListener<LabelModel> adapteronClickListener) {
        this.adapteronClickListener = adapteronClickListener;
    }

    @Override
    public void onClick(View view) {
        final LabelModel tag = (LabelModel) view.getTag();
        if (adapteronClickListener != null) {
            // The position argument is always 0 here, so the listener must identify the item from
            // the model, not the index.
            adapteronClickListener.AdapterOnclickListener(view, tag, 0);
        }

    }
}
