/*
 * Renders each reply of a comment as the line name1 + "回复" + name2 + ":" + content, with both
 * names coloured orange. name1 is the reply's own name, and name2 is the single parent name given
 * to the constructor. Tapping a line opens ReplyMessageActivity with the parent id and type "2".
 */
package com.elrezo.qianfan.pkg.adapters.hots;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.hots.ReplyMessageActivity;
import com.elrezo.qianfan.pkg.models.hots.CommentModel;

import java.util.List;

/**
 * 活动评论回复
 */
public class ActivityRecyclerCommentViewAdapter extends CommonRecyclerAdapter<CommentModel.DataEntity.ListEntity.ReplyEntity> {
    /**
     * Set once from the constructor and used as the recipient name on every row.
     */
    private String username = "";
    private String userid = "";

    public ActivityRecyclerCommentViewAdapter(Context context, String id, String name, List<CommentModel.DataEntity.ListEntity.ReplyEntity> data) {
        super(context, R.layout.layout_comment_item, data);
        this.username = name;
        this.userid = id;
    }

    /**
     * The first span runs from start1 to length1, so it covers name1 only when start1 is 0, as
     * every caller passes. The second span starts at length1 + 2 to skip the two characters of
     * "回复". For example, "Ann回复Bo:hi" with lengths 3 and 2 colours 0–3 ("Ann") and 5–7 ("Bo").
     */
    public static SpannableString getTextColor(Context context, String str, int start1, int length1, int length2) {
        SpannableString msp = new SpannableString(str);
        int start2 = length1 + 2;
        int end2 = start2 + length2;
        msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), start1, length1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return msp;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final CommentModel.DataEntity.ListEntity.ReplyEntity item, int position) {
        String name1 = item.getName();
        String name2 = username;
        String contentstr = item.getContent();
        TextView content = helper.retrieveView(R.id.tv_content);
        // item.getName() and the constructor name must be non-null, because their lengths are
        // taken to place the colour spans.
        content.setText(getTextColor(context, name1 + "回复" + name2 + ":" + contentstr, 0, name1.length(), name2.length()));
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id sent is the parent id from the constructor, not an id of the tapped
                // reply; the consult variant of this adapter sends type "1" instead.
                Bundle bd = new Bundle();
                bd.putString("id", userid);
                bd.putString("type", "2");
                IntentActivity(ReplyMessageActivity.class, bd);
            }
        });
    }

}
