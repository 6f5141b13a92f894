/*
 * Shows each reply of a consult entry as name1 + "回复" + name2 + ":" + content, with the two names
 * tinted orange. The sender name comes from each reply, while the recipient name is the one string
 * handed to the constructor. A tap on a row starts ReplyMessageActivity with the stored parent id
 * and type "1".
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
import com.elrezo.qianfan.pkg.models.hots.ConsultModel;

import java.util.List;

public class ActivityRecyclerConsultViewAdapter extends CommonRecyclerAdapter<ConsultModel.DataEntity.ListEntity.ReplyEntity> {
    /**
     * Fixed at construction and used as name2 for every row, so all replies appear addressed to
     * the same person.
     */
    private String username = "";
    private String userid = "";

    public ActivityRecyclerConsultViewAdapter(Context context, String id, String name, List<ConsultModel.DataEntity.ListEntity.ReplyEntity> data) {
        super(context, R.layout.layout_comment_item, data);
        this.username = name;
        this.userid = id;
    }

    /**
     * The first span ends at length1 rather than start1 + length1, which is correct because
     * callers always pass start1 = 0. The second span begins two characters after name1, past
     * "回复". For example, name1 "Li" and name2 "Wang" give "Li回复Wang:..." with spans 0–2 and 4–8.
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
    public void onUpdate(BaseAdapterHelper helper, final ConsultModel.DataEntity.ListEntity.ReplyEntity item, int position) {
        String name1 = item.getName();
        String name2 = username;
        String contentstr = item.getContent();
        TextView content = helper.retrieveView(R.id.tv_content);
        // Both names must be non-null, since their length() values position the spans.
        content.setText(getTextColor(context, name1 + "回复" + name2 + ":" + contentstr, 0, name1.length(), name2.length()));
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bd = new Bundle();
                // Type "1" distinguishes consult replies from comment replies, which send "2"; the
                // id is the parent id, the same for every row.
                bd.putString("type", "1");
                bd.putString("id", userid);
                IntentActivity(ReplyMessageActivity.class, bd);
            }
        });
    }
}
