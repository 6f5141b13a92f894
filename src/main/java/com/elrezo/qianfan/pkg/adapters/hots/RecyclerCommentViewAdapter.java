/*
 * Binds rows of CommentModel replies, but each row shows the same fixed text from string literals
 * instead of fields of the bound item. The two literal names are coloured orange by the shared
 * getTextColor helper. Tapping a row starts ReplyMessageActivity with the constructor's id and
 * type "2".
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

public class RecyclerCommentViewAdapter extends CommonRecyclerAdapter<CommentModel.DataEntity.ListEntity.ReplyEntity> {
    private String username = "";
    private String userid = "";

    public RecyclerCommentViewAdapter(Context context, String id, String name, List<CommentModel.DataEntity.ListEntity.ReplyEntity> data) {
        super(context, R.layout.layout_comment_item, data);
        this.username = name;
        this.userid = id;
    }

    /**
     * Colours the range start1 to length1, then the range from length1 + 2 to length1 + 2 +
     * length2; the +2 skips "回复". This lines up only when start1 is 0 and the string starts with
     * name1.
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
    public int getItemCount() {
        // Delegates unchanged, so the row count equals the size of the list given to the
        // constructor.
        return super.getItemCount();
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final CommentModel.DataEntity.ListEntity.ReplyEntity commentModel, int position) {
        // These literals replace item data, so every row renders identical text whatever reply it
        // is bound to.
        String name1 = "一条狗";
        String name2 = "二狗子";
        String contentstr = "这是一对狗!!!!!!!!!!!!!!!!!!!!";
        TextView content = helper.retrieveView(R.id.tv_content);
        content.setText(getTextColor(context, name1 + "回复" + name2 + ":" + contentstr, 0, name1.length(), name2.length()));
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bd = new Bundle();
                // The id is the one passed to the constructor, so every row sends the same id and
                // type.
                bd.putString("id", userid);
                bd.putString("type", "2");
                IntentActivity(ReplyMessageActivity.class, bd);
            }
        });
    }

}
