/*
 * Binds a list of Pinglun records into ListView rows, each showing an avatar, name, text and time
 * plus a nested RecyclerView that lays the record's picture URLs out in a three-column grid.
 * getView reuses rows through a ViewHolder stored in the view tag, then setRecyclerView gives the
 * nested list a fresh layout manager and a per-row RecyclerViewAdapter on every bind. updateList
 * swaps the backing list and addList appends to it, and both trigger a rebind. The inner adapter
 * fetches each URL through ImageLoader and paints the bitmap as the background of a TextView cell.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.customs.FullyGridLayoutManager;
import com.elrezo.qianfan.pkg.model.Pinglun;
import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论的 adapter
 */
public class PinglunAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Backing list, shared by getCount, getItem and getView. The constructor never leaves it null,
     * but updateList stores whatever reference it is given. The list is kept by reference, so
     * addList also appends to the list the caller passed in.
     */
    private List<Pinglun> mPingluns;

    /**
     * A null list is replaced by an empty ArrayList, so getCount returns 0 and addList has a list
     * to append to.
     */
    public PinglunAdapter(Context context, List<Pinglun> pingluns) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        if (pingluns == null) {
            mPingluns = new ArrayList<>();
        } else {
            mPingluns = pingluns;
        }
    }

    @Override
    public int getCount() {
        return mPingluns.size();
    }

    @Override
    public Object getItem(int position) {
        return mPingluns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not follow a record when the list is replaced or
        // grows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_pinglun, null);
            viewHolder = new ViewHolder();
            viewHolder.ivYktx = (CircleImageView) convertView.findViewById(R.id.iv_yktx);
            viewHolder.tvNc = (TextView) convertView.findViewById(R.id.tv_nc);
            viewHolder.tvPlnr = (TextView) convertView.findViewById(R.id.tv_plnr);
            viewHolder.tvPlsj = (TextView) convertView.findViewById(R.id.tv_plsj);
            viewHolder.recyclerview = (RecyclerView) convertView.findViewById(R.id.recyclerview);
            // Storing the holder in the tag lets recycled rows skip findViewById in the else
            // branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is set again on each call because a recycled row still shows the previous
        // record's content.
        Pinglun pinglun = mPingluns.get(position);
        ImageLoader.getInstance().displayImage(pinglun.getYktxurl(), viewHolder.ivYktx);
        viewHolder.tvNc.setText(pinglun.getNc());
        viewHolder.tvPlnr.setText(pinglun.getTsnr());
        viewHolder.tvPlsj.setText(pinglun.getTssj());
        // The picture grid is rebuilt for this record. Otherwise a recycled row would keep the
        // previous record's adapter.
        setRecyclerView(viewHolder.recyclerview, pinglun);
        return convertView;
    }

    /**
     * Creates a new grid manager with span 3 and a new adapter over getTsnrpiclist on each bind.
     * For example, 7 URLs fill rows of 3, 3 and 1 cells.
     */
    private void setRecyclerView(RecyclerView recyclerView, Pinglun pinglun) {
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(pinglun.getTsnrpiclist());
        recyclerView.setAdapter(recyclerViewAdapter);
    }

    /**
     * Replaces the list reference without a null check, then asks the ListView to rebind all rows.
     */
    public void updateList(List<Pinglun> pingluns) {
        mPingluns = pingluns;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the current list, which may be the caller's own list, then rebinds.
     */
    public void addList(List<Pinglun> pingluns) {
        mPingluns.addAll(pingluns);
        notifyDataSetChanged();
    }

    class ViewHolder {
        CircleImageView ivYktx;
        TextView tvNc;
        TextView tvPlnr;
        TextView tvPlsj;
        RecyclerView recyclerview;
    }

    /**
     * One grid cell per URL in mImageUrl. It reads mContext from the enclosing adapter to inflate
     * cells and build drawables.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private List<String> mImageUrl;

        public RecyclerViewAdapter(List<String> imageUrl) {
            mImageUrl = imageUrl;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent for layout params but does not attach (false), because
            // RecyclerView attaches the view itself.
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pinglun_recycler, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Once the cell is laid out, sets its height to its width to keep it square.
            holder.imageView.post(new Runnable() {
                @Override
                public void run() {
                    holder.imageView.setHeight(holder.imageView.getWidth());
                }
            });
            // loadImage returns the bitmap through the listener instead of setting it into a view,
            // so onLoadingComplete applies it by hand. The other three callbacks do nothing.
            ImageLoader.getInstance().loadImage(mImageUrl.get(position), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    // Wraps the bitmap with the app resources so the drawable gets the display
                    // density, and sets it as the cell's background rather than as content.
                    holder.imageView.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), bitmap));
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }

        @Override
        public int getItemCount() {
            // The cell count equals the URL count, and onBindViewHolder indexes the same list by
            // position.
            return mImageUrl.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The cell is a TextView. The picture is shown through its background, and its height is
         * set from its width in onBindViewHolder.
         */
        TextView imageView;

        public MyViewHolder(View view) {
            super(view);
            imageView = (TextView) view.findViewById(R.id.imageview);
        }
    }
}
