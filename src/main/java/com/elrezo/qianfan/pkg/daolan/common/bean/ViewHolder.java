/*
 * CommonAdapter.getView calls get with the view the list hands back, then passes the holder to
 * convert, which fills the row through the setters here. The row view's tag links it back to its
 * holder, and each child lookup goes through getView so that a found id is searched only once per
 * inflated row.
 */
package com.elrezo.qianfan.pkg.daolan.common.bean;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * Row holder for CommonAdapter: inflates the row once and caches its child views by id.
 */
public class ViewHolder {

    /**
     * Filled lazily by getView. It lives as long as the row view, so cached children stay valid
     * for every position that reuses this row.
     */
    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;
    private final Context context;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get reads this tag when the list returns the view for reuse. Without it, a recycled row
        // could not find its holder.
        convertView.setTag(this);
    }

    /** Reuses the holder of a recycled row, or inflates a new row. */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // On reuse only the position changes. The cached child views still belong to the same row
        // view, so they are kept.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // A null result from findViewById is stored too, and it is searched again on the next
            // call, since get returns null for it.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    /** colorRes is a colour resource (R.color), as the adapters pass it. */
    public void setTextColor(int viewId, int colorRes) {
        TextView view = getView(viewId);
        // The argument is resolved as a resource id through getColor. A colour value already in
        // ARGB form has to be set on the TextView directly.
        view.setTextColor(context.getResources().getColor(colorRes));
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
    }

    public void setImageURL(int viewId, String url) {
        ImageView view = getView(viewId);
        // A null or empty address clears the image, so a recycled row does not keep the previous
        // row's picture.
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
            return;
        }
        // Picasso loads the picture asynchronously and sets it on the view when it arrives.
        Picasso.with(context).load(url).into(view);
    }
}
