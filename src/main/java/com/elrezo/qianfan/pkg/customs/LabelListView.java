/*
 * Renders LabelModel items as text chips inflated from layout_labelview inside a LabelLayout and
 * reports chip taps to one listener. Every addTags overload stores the given list and drops all
 * child views, then builds one chip per model through inflateTagView. The chip's tag holds its
 * model, which getViewByTag, removeTag and onClick use to move between views and data.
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

public class LabelListView extends LabelLayout implements View.OnClickListener {
    /**
     * Refers to the caller's own list after addTags, so removeTag changes that list too.
     */
    private List<LabelModel> mTags = new ArrayList<>();
    private TAdapteronClickListener<LabelModel> adapteronClickListener;

    public LabelListView(Context context) {
        super(context);
    }

    public LabelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void inflateTagView(LabelModel tag, boolean isCheckable, int tetsiz, int resid) {
        // Inflated without a parent and attached by addView below, giving chips in list order.
        TextView tagView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_labelview, null);
        tagView.setText(tag.getTitle());
        // findViewWithTag matches tags by equals, so this tag is how a model finds its chip later.
        tagView.setTag(tag);
        tagView.setBackgroundResource(resid);
        tagView.setSelected(tag.isCheck());
        // setTextSize with an int is read as sp; the default overloads pass 11.
        tagView.setTextSize(tetsiz);
        tagView.setOnClickListener(this);
        addView(tagView);
    }


    public void addTags(List<LabelModel> data) {
        // Uses 11sp text and the label_bg drawable.
        addTags(data, false);
    }

    public void addTags(List<LabelModel> data, boolean isCheckable) {
        this.mTags = data;
        // Removing all children first means each call rebuilds the row from scratch; an empty list
        // shows nothing.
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
        // Null if no chip has an equal model as tag.
        return findViewWithTag(tag);

    }

    public void removeTag(LabelModel tag) {
        // Drops the model from the list and then removes its chip; removeView(null) is reached
        // when no chip matches.
        mTags.remove(tag);
        removeView(getViewByTag(tag));

    }


    public void setAdapterItemOnclicklisenter(
            TAdapteronClickListener<LabelModel> adapteronClickListener) {
        this.adapteronClickListener = adapteronClickListener;
    }

    @Override
    public void onClick(View view) {
        LabelModel tag = (LabelModel) view.getTag();
        if (adapteronClickListener != null) {
            // Position is fixed at 0, so handlers must read the model passed alongside the view.
            adapteronClickListener.AdapterOnclickListener(view, tag, 0);
        }

    }
}
