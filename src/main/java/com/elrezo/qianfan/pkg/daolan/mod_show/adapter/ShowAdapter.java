/*
 * Fills one list row per Show from the adapter_mod_show layout: a picture area of one large view
 * or a grid of up to nine cells, a relative time, an avatar, a nickname, content text that can
 * switch between short and full forms, and like and dislike markers with their tap areas. convert
 * takes the views out of the holder, resets them, and shows only as many as the Show has pictures.
 * The view fields hold whatever the latest convert call looked up, so every click handler keeps
 * the Show it was bound with rather than reading those fields later. Like and dislike taps are
 * passed on with the Show's id to the listeners given through the two setters, which need to be
 * set before those areas can be tapped.
 */
package com.elrezo.qianfan.pkg.daolan.mod_show.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.activity.photo.ImageLookActivity;
import com.elrezo.qianfan.pkg.daolan.common.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.daolan.common.bean.ViewHolder;
import com.elrezo.qianfan.pkg.daolan.mod_show.bean.Show;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.bean.TsnrPic;
import com.elrezo.qianfan.pkg.daolan.util.DateUtil;
import com.tt.runnerlib.utils.ImageUtil;
import com.tt.runnerlib.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * convert fills one holder at a time, and the picture fields and tsnrPiclist below are shared by
 * every row this adapter binds.
 */
public class ShowAdapter extends CommonAdapter<Show> {

    private static final String TAG = ShowAdapter.class.getSimpleName();

    // 点赞点击事件监听
    private OnZambiaClickListener onZambiaClickListener;

    /**
     * Keeps only the latest listener. The like handlers in convert call it with no null check, so
     * it has to be set before a like area is tapped.
     */
    public void setOnZambiaClickListener(OnZambiaClickListener onZambiaClickListener) {
        this.onZambiaClickListener = onZambiaClickListener;
    }

    // 踩点击事件监听
    private OnBadClickListener onBadClickListener;

    /**
     * Keeps only the latest listener. The dislike handlers in convert call it with no null check,
     * so it has to be set before a dislike area is tapped.
     */
    public void setOnBadClickListener(OnBadClickListener onBadClickListener) {
        this.onBadClickListener = onBadClickListener;
    }

    /**
     * Overwritten by each convert call and by each picture tap, so it holds whichever Show's list
     * was read last, not the list of any particular row.
     */
    private List<TsnrPic> tsnrPiclist;

    /**
     * These fields are reassigned from the holder at the start of every convert call. Between
     * calls they refer to the views of the last bound row, so nothing outside convert should rely
     * on them.
     */
    private ImageView show1ImageView;
    private LinearLayout linearLayout1;
    private ImageView show1_1ImageView;
    private ImageView show1_2ImageView;
    private ImageView show1_3ImageView;
    private LinearLayout linearLayout2;
    private ImageView show2_1ImageView;
    private ImageView show2_2ImageView;
    private ImageView show2_3ImageView;
    private LinearLayout linearLayout3;
    private ImageView show3_1ImageView;
    private ImageView show3_2ImageView;
    private ImageView show3_3ImageView;

    private boolean isExpand = false;

    private List<Show> showList;

    /**
     * The same list goes to super and is kept as showList.
     */
    public ShowAdapter(Context context, List<Show> beanList) {
        super(context, beanList, R.layout.adapter_mod_show);

        this.showList = beanList;
    }

    /**
     * Binds one Show in a fixed order: view lookup, picture handlers, visibility reset and picture
     * loading, time, avatar, name, content, like and dislike state, and finally the like and
     * dislike handlers.
     */
    @Override
    public void convert(final ViewHolder holder, final Show show) {

        // The views have to be looked up before the handlers are set and visibility is changed
        // below, because both steps work on these fields.
        show1ImageView = holder.getView(R.id.show1ImageView);
        linearLayout1 = holder.getView(R.id.linearLayout1);
        show1_1ImageView = holder.getView(R.id.show1_1ImageView);
        show1_2ImageView = holder.getView(R.id.show1_2ImageView);
        show1_3ImageView = holder.getView(R.id.show1_3ImageView);
        linearLayout2 = holder.getView(R.id.linearLayout2);
        show2_1ImageView = holder.getView(R.id.show2_1ImageView);
        show2_2ImageView = holder.getView(R.id.show2_2ImageView);
        show2_3ImageView = holder.getView(R.id.show2_3ImageView);
        linearLayout3 = holder.getView(R.id.linearLayout3);
        show3_1ImageView = holder.getView(R.id.show3_1ImageView);
        show3_2ImageView = holder.getView(R.id.show3_2ImageView);
        show3_3ImageView = holder.getView(R.id.show3_3ImageView);

        // 图片点击事件
        setListener(show, show1ImageView, 0);
        // The large single view and the first grid cell both open picture 0, because only one of
        // them is visible at a time. The grid then counts row by row, so show2_1 opens index 3 and
        // show3_3 opens index 8.
        setListener(show, show1_1ImageView, 0);
        setListener(show, show1_2ImageView, 1);
        setListener(show, show1_3ImageView, 2);
        setListener(show, show2_1ImageView, 3);
        setListener(show, show2_2ImageView, 4);
        setListener(show, show2_3ImageView, 5);
        setListener(show, show3_1ImageView, 6);
        setListener(show, show3_2ImageView, 7);
        setListener(show, show3_3ImageView, 8);

        // The size of this list alone picks which views the switch below makes visible and which
        // images it loads.
        tsnrPiclist = show.getTsnrpiclist();

        // Resetting everything first keeps a holder that was filled before with more pictures from
        // leaving extra cells or rows visible when it now shows fewer.
        show1ImageView.setVisibility(View.GONE);
        linearLayout1.setVisibility(View.GONE);
        linearLayout2.setVisibility(View.GONE);
        linearLayout3.setVisibility(View.GONE);
        show1_1ImageView.setVisibility(View.GONE);
        show1_2ImageView.setVisibility(View.GONE);
        show1_3ImageView.setVisibility(View.GONE);
        show2_1ImageView.setVisibility(View.GONE);
        show2_2ImageView.setVisibility(View.GONE);
        show2_3ImageView.setVisibility(View.GONE);
        show3_1ImageView.setVisibility(View.GONE);
        show3_2ImageView.setVisibility(View.GONE);
        show3_3ImageView.setVisibility(View.GONE);

        // Every picture view is hidden first. Only sizes 1 to 9 show views or load images. Grid
        // rows are shown as needed to hold three pictures each. For example, 5 pictures make rows
        // 1 and 2 visible, and the fifth goes into show2_2.
        switch (tsnrPiclist.size()) {
            // A single picture uses the large stand-alone view, and the grid rows stay hidden.
            case 1:
                show1ImageView.setVisibility(View.VISIBLE);
                linearLayout1.setVisibility(View.GONE);
                linearLayout2.setVisibility(View.GONE);
                linearLayout3.setVisibility(View.GONE);

                ImageUtil.downLoadImg(tsnrPiclist.get(0).getContent(), show1ImageView);
                break;
            // Two pictures use the first two cells of row 1. The third cell stays hidden because
            // of the reset above.
            case 2:
                show1ImageView.setVisibility(View.GONE);
                linearLayout1.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.GONE);
                linearLayout3.setVisibility(View.GONE);
                show1_1ImageView.setVisibility(View.VISIBLE);
                show1_2ImageView.setVisibility(View.VISIBLE);

                ImageUtil.downLoadImg(tsnrPiclist.get(0).getContent(), show1_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(1).getContent(), show1_2ImageView);
                break;
            case 3:
                show1ImageView.setVisibility(View.GONE);
                linearLayout1.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.GONE);
                linearLayout3.setVisibility(View.GONE);
                show1_1ImageView.setVisibility(View.VISIBLE);
                show1_2ImageView.setVisibility(View.VISIBLE);
                show1_3ImageView.setVisibility(View.VISIBLE);

                ImageUtil.downLoadImg(tsnrPiclist.get(0).getContent(), show1_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(1).getContent(), show1_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(2).getContent(), show1_3ImageView);
                break;
            // Four pictures overflow row 1, so row 2 is shown with only its first cell visible.
            // That cell loads index 3.
            case 4:
                show1ImageView.setVisibility(View.GONE);
                linearLayout1.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.VISIBLE);
                linearLayout3.setVisibility(View.GONE);
                show1_1ImageView.setVisibility(View.VISIBLE);
                show1_2ImageView.setVisibility(View.VISIBLE);
                show1_3ImageView.setVisibility(View.VISIBLE);
                show2_1ImageView.setVisibility(View.VISIBLE);

                ImageUtil.downLoadImg(tsnrPiclist.get(0).getContent(), show1_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(1).getContent(), show1_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(2).getContent(), show1_3ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(3).getContent(), show2_1ImageView);
                break;
            case 5:
                show1ImageView.setVisibility(View.GONE);
                linearLayout1.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.VISIBLE);
                linearLayout3.setVisibility(View.GONE);
                show1_1ImageView.setVisibility(View.VISIBLE);
                show1_2ImageView.setVisibility(View.VISIBLE);
                show1_3ImageView.setVisibility(View.VISIBLE);
                show2_1ImageView.setVisibility(View.VISIBLE);
                show2_2ImageView.setVisibility(View.VISIBLE);

                ImageUtil.downLoadImg(tsnrPiclist.get(0).getContent(), show1_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(1).getContent(), show1_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(2).getContent(), show1_3ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(3).getContent(), show2_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(4).getContent(), show2_2ImageView);
                break;
            case 6:
                show1ImageView.setVisibility(View.GONE);
                linearLayout1.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.VISIBLE);
                linearLayout3.setVisibility(View.GONE);
                show1_1ImageView.setVisibility(View.VISIBLE);
                show1_2ImageView.setVisibility(View.VISIBLE);
                show1_3ImageView.setVisibility(View.VISIBLE);
                show2_1ImageView.setVisibility(View.VISIBLE);
                show2_2ImageView.setVisibility(View.VISIBLE);
                show2_3ImageView.setVisibility(View.VISIBLE);

                ImageUtil.downLoadImg(tsnrPiclist.get(0).getContent(), show1_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(1).getContent(), show1_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(2).getContent(), show1_3ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(3).getContent(), show2_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(4).getContent(), show2_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(5).getContent(), show2_3ImageView);
                break;
            // Seven pictures need a third row. Only show3_1 is visible there, and it loads index
            // 6.
            case 7:
                show1ImageView.setVisibility(View.GONE);
                linearLayout1.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.VISIBLE);
                linearLayout3.setVisibility(View.VISIBLE);
                show1_1ImageView.setVisibility(View.VISIBLE);
                show1_2ImageView.setVisibility(View.VISIBLE);
                show1_3ImageView.setVisibility(View.VISIBLE);
                show2_1ImageView.setVisibility(View.VISIBLE);
                show2_2ImageView.setVisibility(View.VISIBLE);
                show2_3ImageView.setVisibility(View.VISIBLE);
                show3_1ImageView.setVisibility(View.VISIBLE);

                ImageUtil.downLoadImg(tsnrPiclist.get(0).getContent(), show1_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(1).getContent(), show1_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(2).getContent(), show1_3ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(3).getContent(), show2_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(4).getContent(), show2_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(5).getContent(), show2_3ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(6).getContent(), show3_1ImageView);
                break;
            case 8:
                show1ImageView.setVisibility(View.GONE);
                linearLayout1.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.VISIBLE);
                linearLayout3.setVisibility(View.VISIBLE);
                show1_1ImageView.setVisibility(View.VISIBLE);
                show1_2ImageView.setVisibility(View.VISIBLE);
                show1_3ImageView.setVisibility(View.VISIBLE);
                show2_1ImageView.setVisibility(View.VISIBLE);
                show2_2ImageView.setVisibility(View.VISIBLE);
                show2_3ImageView.setVisibility(View.VISIBLE);
                show3_1ImageView.setVisibility(View.VISIBLE);
                show3_2ImageView.setVisibility(View.VISIBLE);

                ImageUtil.downLoadImg(tsnrPiclist.get(0).getContent(), show1_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(1).getContent(), show1_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(2).getContent(), show1_3ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(3).getContent(), show2_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(4).getContent(), show2_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(5).getContent(), show2_3ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(6).getContent(), show3_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(7).getContent(), show3_2ImageView);
                break;
            // Nine pictures fill all three rows, and grid cell k of row r loads index
            // 3*(r-1)+(k-1). For example, show3_3 loads 3*2+2 = 8.
            case 9:
                linearLayout1.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.VISIBLE);
                linearLayout3.setVisibility(View.VISIBLE);
                show1ImageView.setVisibility(View.GONE);
                show1_1ImageView.setVisibility(View.VISIBLE);
                show1_2ImageView.setVisibility(View.VISIBLE);
                show1_3ImageView.setVisibility(View.VISIBLE);
                show2_1ImageView.setVisibility(View.VISIBLE);
                show2_2ImageView.setVisibility(View.VISIBLE);
                show2_3ImageView.setVisibility(View.VISIBLE);
                show3_1ImageView.setVisibility(View.VISIBLE);
                show3_2ImageView.setVisibility(View.VISIBLE);
                show3_3ImageView.setVisibility(View.VISIBLE);

                ImageUtil.downLoadImg(tsnrPiclist.get(0).getContent(), show1_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(1).getContent(), show1_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(2).getContent(), show1_3ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(3).getContent(), show2_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(4).getContent(), show2_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(5).getContent(), show2_3ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(6).getContent(), show3_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(7).getContent(), show3_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(8).getContent(), show3_3ImageView);
                break;
        }
        // 时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // tssj is expected in the pattern above, with a 24-hour clock and seconds.
        String time = show.getTssj();
        Date date = null;
        // If parsing fails, the stack trace is printed, date stays null, and that null is passed
        // to the formatter unchanged.
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.setText(R.id.timeTextView, DateUtil.formatFriendly(date));

        // 用户头像
        if (!StringUtil.isEmpty(show.getYktxurl())) {
            // An empty URL skips this call, and the view's image is cleared instead.
            holder.setImageURL(R.id.headCircleImageView, show.getYktxurl());

        } else {
            // Clearing the drawable keeps a holder that was filled before from showing the
            // previous row's avatar when this Show has no avatar URL.
            ImageView headImageView = holder.getView(R.id.headCircleImageView);
            headImageView.setImageDrawable(null);
        }
        // 用户名称
        holder.setText(R.id.nickNmaeTextView, show.getNc());
        // 内容
        if (show.getIslong()) {
            // Long content starts collapsed with the desc text, and the full tsnr text is shown
            // only after a tap.
            holder.setText(R.id.contentTextView, show.getDesc());

            // The view and the flag are final so that the anonymous listener can capture them.
            final TextView contentTextView = holder.getView(R.id.contentTextView);
            // A one-element array is used because a captured local has to stay effectively final,
            // but its element can still change. A new array is made on every bind, so each bind
            // starts collapsed again. For example, a first tap shows tsnr, a second tap shows
            // desc, and a third shows tsnr again.
            final boolean[] expanded = {false};
            // 展开、收起，设置点击事件
            contentTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // expanded is one flag for this bound row. Each tap inverts it,
                    // and the new value decides which text this row shows.
                    if (!expanded[0]) {
                        expanded[0] = true;
                        contentTextView.setText(show.getTsnr());
                    } else {
                        expanded[0] = false;
                        contentTextView.setText(show.getDesc());
                    }
                }
            });
        } else {
            // Short content is shown in full, and this branch clears any click listener.
            holder.setText(R.id.contentTextView, show.getTsnr());
            // Removing the listener stops a toggle set earlier for a long Show from staying on
            // this view and switching it to another Show's text.
            holder.getView(R.id.contentTextView).setOnClickListener(null);
        }
        // 赞
        if (show.getIszan()) {
            // Both branches set the icon and the text colour, so the like marker always follows
            // this Show's iszan flag and none of an earlier row's state remains.
            holder.setImageResource(R.id.zambiaImageView, R.mipmap.spot_zambia_press);
            holder.setTextColor(R.id.zambiaTextView, R.color.zambia_press);
        } else {
            holder.setImageResource(R.id.zambiaImageView, R.mipmap.spot_zambia_normal);
            holder.setTextColor(R.id.zambiaTextView, R.color.common_text_balck);
        }
        // 踩
        if (show.getIscai()) {
            // The dislike marker works the same way and follows iscai, with its own pressed icon
            // and colour.
            holder.setImageResource(R.id.badImageView, R.mipmap.spot_bad_press);
            holder.setTextColor(R.id.badTextView, R.color.bad_press);
        } else {
            holder.setImageResource(R.id.badImageView, R.mipmap.spot_bad_normal);
            holder.setTextColor(R.id.badTextView, R.color.common_text_balck);
        }

        // 赞按钮
        holder.getView(R.id.zambiaLinearLayout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the id of the Show this row was bound with, read when the tap happens.
                onZambiaClickListener.onZambiaClick(v, show.getId());
            }
        });
        // 踩按钮
        holder.getView(R.id.badLinearLayout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the id of the Show this row was bound with, read when the tap happens.
                onBadClickListener.onBadClick(v, show.getId());
            }
        });
    }

    /**
     * The handler keeps the Show the row was bound to, which is the one whose pictures it shows.
     */
    private void setListener(final Show show, ImageView imageView, final int imgPosition) {
        // A handler is set on all ten views, even hidden ones. Views left GONE by convert take no
        // taps, so only handlers on cells that hold a picture can run.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At tap time the tsnrPiclist field may hold another row's pictures and showList
                // may have been cleared by a refresh, so the bound Show's pictures are read.
                tsnrPiclist = show.getTsnrpiclist();
                // 图片放大显示
                Intent intent = new Intent(context, ImageLookActivity.class);
                // imgPosition is always within range for a visible cell, because convert shows
                // only cells whose index is below the list size. For example, with 5 pictures,
                // show2_2 (index 4) is visible, and show2_3 (index 5) stays hidden. Only that one
                // picture's content is passed, under the key imgs_url.
                intent.putExtra("imgs_url", tsnrPiclist.get(imgPosition).getContent());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Callback for taps on a row's like area.
     */
    public interface OnZambiaClickListener {

        void onZambiaClick(View v, String sourceId);
    }

    /**
     * 踩接口
     */
    public interface OnBadClickListener {

        /**
         * Receives the tapped dislike area and the id of the Show bound to that row.
         */
        void onBadClick(View v, String sourceId);
    }

}
