/*
 * Displays each ReplyChildModel as sender + "回复" + recipient + ":" + content, with both names
 * coloured orange. Both names are read from the child model itself, while the constructor's id and
 * name are only stored. Rows have no click handling.
 */
package com.elrezo.qianfan.pkg.adapters.hots;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.message.ReplyChildModel;

import java.util.List;

public class RecyclerConsultViewAdapter extends CommonRecyclerAdapter<ReplyChildModel> {
    private String username = "";
    private String userid = "";

    public RecyclerConsultViewAdapter(Context context, String id, String name, List<ReplyChildModel> data) {
        super(context, R.layout.layout_comment_item, data);
        this.username = name;
        this.userid = id;
    }

    /**
     * The first span ends at length1, so it matches name1 only with start1 = 0; the second span
     * skips the two characters of "回复". For example, "Zhao回复Qian:ok" colours 0–4 and 6–10.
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
    public void onUpdate(BaseAdapterHelper helper, final ReplyChildModel item, int position) {
        // The "" prefixes turn null fields into the text "null", so the length() calls below never
        // see null.
        String name1 =  ""+item.getSendername();
        String name2 =  ""+item.getRendername();
        String contentstr =   ""+item.getContent();
        TextView content = helper.retrieveView(R.id.tv_content);
        content.setText(getTextColor(context, name1 + "回复" + name2 + ":" + contentstr, 0, name1.length(), name2.length()));

    }
}
