/*
 * Binds each ReplyParentModel to a consult row with an avatar, date, user name and content. The
 * avatar goes through GlideImageLoad.loadError with default_avatar_l as the fallback, and that
 * default is set directly when the URL is empty. The replies are then shown beneath it in a nested
 * vertical list driven by RecyclerConsultViewAdapter. Unlike the comment adapter, it shows no like
 * count, activity title or picture grid.
 */
package com.elrezo.qianfan.pkg.adapters.hots;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.customs.TFullyLayoutManager;
import com.elrezo.qianfan.pkg.models.message.ReplyChildModel;
import com.elrezo.qianfan.pkg.models.message.ReplyParentModel;
import com.meg7.widget.CircleImageView;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.StringUtil;

import java.util.List;

public class ActivityConsultAdapter extends CommonAdapter<ReplyParentModel> {
    public ActivityConsultAdapter(Context context, List<ReplyParentModel> data) {
        super(context, R.layout.layout_mmessageconsult_item, data);
    }

    /**
     * Overwritten on each onUpdate call, so it refers only to the avatar view of the last row
     * bound.
     */
    private CircleImageView m_header;

    @Override
    public void onUpdate(BaseAdapterHelper helper, final ReplyParentModel activityConsultModel, int i) {
        m_header = helper.retrieveView(R.id.iv_header);
        if (!StringUtil.isEmpty(activityConsultModel.getUserPic())) {
            GlideImageLoad mGlideImageLoad = new GlideImageLoad();
            mGlideImageLoad.loadError(context, R.mipmap.default_avatar_l, m_header, activityConsultModel.getUserPic());
        } else {
            m_header.setImageResource(R.mipmap.default_avatar_l);
        }
        helper.setText(R.id.tv_date, activityConsultModel.getDate());
        helper.setText(R.id.tv_username, activityConsultModel.getUserName());
        helper.setText(R.id.tv_commentcontent, activityConsultModel.getContent());

        RecyclerView recyclerviewcomment = helper.retrieveView(R.id.recyclerviewcomment);

        // Concatenating "" means a null user name reaches the child adapter as the text "null"
        // rather than as null.
        setRecyclerConsultView(recyclerviewcomment, activityConsultModel.getId(), activityConsultModel.getUserName() + "", activityConsultModel.getReply());
    }

    /**
     * The layout manager and adapter are rebuilt for each bind so that a recycled row shows the
     * current item's replies and not those of the row it last displayed.
     */
    private void setRecyclerConsultView(RecyclerView recyclerviewcomment, String id, String name, List<ReplyChildModel> reply) {
        recyclerviewcomment.setLayoutManager(new TFullyLayoutManager(context));
        RecyclerView.Adapter adapter = new RecyclerConsultViewAdapter(context, id, name, reply);
        recyclerviewcomment.setAdapter(adapter);
    }
}
