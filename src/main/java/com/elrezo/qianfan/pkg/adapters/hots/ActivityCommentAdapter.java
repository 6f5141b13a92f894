/*
 * Binds each ReplyParentModel to a comment row: the avatar, the user name, content, activity
 * title, date and like count, plus two nested RecyclerViews. The avatar is loaded through
 * GlideImageLoad.loadError with default_avatar_l as the fallback, and that default is set directly
 * when the URL is empty. After the text fields, onUpdate hands the child replies to
 * RecyclerConsultViewAdapter in a vertical list. It then hands the pictures to RecyclerViewAdapter
 * in a 4-column grid.
 */
package com.elrezo.qianfan.pkg.adapters.hots;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.customs.FullyGridLayoutManager;
import com.elrezo.qianfan.pkg.customs.TFullyLayoutManager;
import com.elrezo.qianfan.pkg.models.message.PicsModel;
import com.elrezo.qianfan.pkg.models.message.ReplyChildModel;
import com.elrezo.qianfan.pkg.models.message.ReplyParentModel;
import com.meg7.widget.CircleImageView;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.StringUtil;

import java.util.List;

public class ActivityCommentAdapter extends CommonAdapter<ReplyParentModel> {

    public ActivityCommentAdapter(Context context, List<ReplyParentModel> data) {
        super(context, R.layout.layout_mmessagecomment_item, data);
    }

    /**
     * Reassigned on every onUpdate, so it only ever holds the avatar view of the most recently
     * bound row and carries no per-row state.
     */
    private CircleImageView iv_header;

    @Override
    public void onUpdate(BaseAdapterHelper helper, final ReplyParentModel item, int position) {
        iv_header = helper.retrieveView(R.id.iv_header);
        // An empty user picture URL, as judged by StringUtil.isEmpty, skips the image loader and
        // sets the default avatar straight away.
        if (!StringUtil.isEmpty(item.getUserPic())) {
            GlideImageLoad mGlideImageLoad = new GlideImageLoad();
            mGlideImageLoad.loadError(context, R.mipmap.default_avatar_l, iv_header, item.getUserPic());
        } else {
            iv_header.setImageResource(R.mipmap.default_avatar_l);
        }
        helper.setText(R.id.tv_username, item.getUserName());
        helper.setText(R.id.tv_commentcontent, item.getContent());
        helper.setText(R.id.tv_products, item.getActivityTitle());
        helper.setText(R.id.tv_date, item.getDate());

        TextView likes = helper.retrieveView(R.id.tv_likes);
        // Appending "" builds a String, so setText shows the count as text instead of treating a
        // number as a string resource id.
        likes.setText(item.getLikeCount() + "");
        likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        RecyclerView recyclerviewcomment = helper.retrieveView(R.id.recyclerviewcomment);
        RecyclerView recyclerviewpic = helper.retrieveView(R.id.recyclerviewpic);


        // Passes the parent id and parent user name, but RecyclerConsultViewAdapter builds each
        // line from the child reply's own sender and recipient names.
        setRecyclerCommentView(recyclerviewcomment, item.getId(), item.getUserName(), item.getReply());

        setRecyclerCommentPicsView(recyclerviewpic, item.getPics());
    }

    /**
     * 显示评论列表
     */
    private void setRecyclerCommentView(RecyclerView recyclerviewcomment, String id, String userName, List<ReplyChildModel> reply) {
        // A new layout manager and adapter are attached on every bind, because a recycled row view
        // may previously have shown another parent's replies.
        recyclerviewcomment.setLayoutManager(new TFullyLayoutManager(context));
        RecyclerView.Adapter adapter = new RecyclerConsultViewAdapter(context, id, userName, reply);
        recyclerviewcomment.setAdapter(adapter);
    }

    /**
     * 设置评论图片
     */
    private void setRecyclerCommentPicsView(RecyclerView recyclerviewpic, List<PicsModel> datas) {
        // Four thumbnails per grid row; tapping one opens PhotosActivity with every picture of
        // this comment, starting at the tapped index.
        recyclerviewpic.setLayoutManager(new FullyGridLayoutManager(context, 4));
        RecyclerView.Adapter adapter = new RecyclerViewAdapter(context, datas);
        recyclerviewpic.setAdapter(adapter);
    }
}
