/*
 * Footer panel for an activity detail screen. It inflates a tab title bar, a child list, a comment
 * button, an empty view and a load-more row, then swaps the list's adapter to show details,
 * notice, comments, consults or footer rows. setAdapter(ActivityDetailsModel) must run before
 * setContentAdapter, setNoticeAdapter or a load-more click, since they all read the stored model.
 * In the details list, tapping follow updates the model right away and sends a request through
 * ApiDatas. If that request fails, httpListener and restoreFollow put the old flag back.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.hots.ActivitysCommentAllActivity;
import com.elrezo.qianfan.pkg.activitys.hots.ActivitysConsultAllActivity;
import com.elrezo.qianfan.pkg.adapters.activitys.ActivityDetailsAdapter;
import com.elrezo.qianfan.pkg.adapters.activitys.ActivityFooterAdapter;
import com.elrezo.qianfan.pkg.adapters.activitys.ActivityWramAdapter;
import com.elrezo.qianfan.pkg.adapters.hots.ActivityCommentAdapter;
import com.elrezo.qianfan.pkg.adapters.hots.ActivityConsultAdapter;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.interfaces.TAdapteronClickListener;
import com.elrezo.qianfan.pkg.interfaces.TtabOnclicklisenter;
import com.elrezo.qianfan.pkg.models.hots.ActivityDetailsModel;
import com.elrezo.qianfan.pkg.models.hots.ActivityFooterModel;
import com.elrezo.qianfan.pkg.models.message.ReplyParentModel;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ArrayUtil;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityFooterContentView extends FrameLayout {

    private TtabTitlebarView tabtetlebar;
    private ChildListView child_footer_listview;
    private Button btn_comment;
    private EmptyView empty_0;
    private LinearLayout ll_more;
    private RelativeLayout rl_loadmore;
    private ActivityFooterAdapter activitfooteradapter;
    /**
     * The one model shared by the content and notice adapters, the follow handler and both
     * load-more clicks; it is null until setAdapter(ActivityDetailsModel) runs.
     */
    private ActivityDetailsModel activityDetailsModel;
    /**
     * followAdapter and followBeforeRequest are set together on each follow tap and read only by
     * restoreFollow; until the first tap both are null, so restoreFollow does nothing.
     */
    private ActivityDetailsAdapter followAdapter;
    private String followBeforeRequest;

    public ActivityFooterContentView(Context context) {
        super(context);
        init();
    }

    public ActivityFooterContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing this as the root attaches the layout's views directly to this FrameLayout, which
        // is why the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_activitys_footerview, this);
        tabtetlebar = (TtabTitlebarView) findViewById(R.id.tabtetlebar);
        child_footer_listview = (ChildListView) findViewById(R.id.child_footer_listview);
        btn_comment = (Button) findViewById(R.id.btn_comment);
        empty_0 = (EmptyView) findViewById(R.id.empty_0);

        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        rl_loadmore = (RelativeLayout) findViewById(R.id.rl_loadmore);
    }

    public void setTitlePageLisenter(TtabOnclicklisenter ttabOnclicklisenter) {
        tabtetlebar.setTabOnclickLisenter(ttabOnclicklisenter);
    }

    /**
     * Only stores the model; nothing is drawn until setContentAdapter or setNoticeAdapter wraps it
     * in a list.
     */
    public void setAdapter(ActivityDetailsModel activityDetailsModel) {
        this.activityDetailsModel = activityDetailsModel;

    }


    public void setContentAdapter() {
        // The list always holds exactly one row, the stored model.
        List<ActivityDetailsModel> models = new ArrayList<>();
        models.add(activityDetailsModel);
        // Passes the same non-empty value that setCommentAdapter uses when it has rows, and hides
        // the load-more row because there is nothing more to load.
        empty_0.setDatas("data");
        ll_more.setVisibility(View.GONE);
        final ActivityDetailsAdapter adapter = new ActivityDetailsAdapter(getContext(), models);
        child_footer_listview.setAdapter(adapter);
        adapter.settAdapteronClickListener(new TAdapteronClickListener() {
            @Override
            public void AdapterOnclickListener(View view, final Object obj, final int childViewId) {
                // obj must be a Boolean here; any other type from the adapter throws
                // ClassCastException before the model is touched.
                boolean isFollow = (boolean) obj;
                if (isFollow) {
                    activityDetailsModel.getData().getBusiness().setIsFollow("1");
                } else {
                    activityDetailsModel.getData().getBusiness().setIsFollow("0");
                }
                // The follow flag is changed locally and the list redrawn before the request goes
                // out. httpListener restores the previous flag if the request fails or there is no
                // network.
                followAdapter = adapter;
                // Example: tapping follow gives isFollow true, so the model now holds "1" and
                // followBeforeRequest holds "0", the value restoreFollow writes back.
                followBeforeRequest = isFollow ? "0" : "1";
                adapter.notifyDataSetChanged();
                // Sends the business id, the current user id and the literal "1"; the result
                // arrives in httpListener.
                new ApiDatas(getContext()).ActivityDeal(activityDetailsModel.getData().getBusiness().getId(), new Userinfo(getContext()).getUserId(), "1", httpListener);


            }
        });


    }

    public void setNoticeAdapter() {
        List<ActivityDetailsModel> models = new ArrayList<>();
        models.add(activityDetailsModel);
        empty_0.setDatas("data");
        ll_more.setVisibility(View.GONE);

        // Same one-row list as setContentAdapter, but with no click handling.
        ActivityWramAdapter  adapter = new ActivityWramAdapter(getContext(), models);
        child_footer_listview.setAdapter(adapter);

    }


    public void setCommentAdapter(final List<ReplyParentModel> models) {
        // An empty or null list is passed to the empty view as "", and a non-empty list as "data".
        if (!ArrayUtil.isEmptyList(models)) {
            empty_0.setDatas("data");
        } else {
            empty_0.setDatas("");
        }

        btn_comment.setText("我要评论");
        // INVISIBLE keeps the button's space in the layout, while GONE in setConsultAdapter
        // removes it.
        btn_comment.setVisibility(View.INVISIBLE);
        ll_more.setVisibility(View.VISIBLE);
        rl_loadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the activity id from the stored model at click time, so
                // setAdapter(ActivityDetailsModel) must have run by then.
                getContext().startActivity(new Intent(getContext(), ActivitysCommentAllActivity.class).putExtra(ActivitysCommentAllActivity.activityidkey, activityDetailsModel.getData().getId()));
            }
        });

        // The adapter swap is posted to the UI thread, so this method can be called from a network
        // callback.
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                child_footer_listview.setAdapter(new ActivityCommentAdapter(getContext(), models));
            }
        });


    }

    public void setConsultAdapter(final List<ReplyParentModel> models) {
        if (!ArrayUtil.isEmptyList(models)) {
            empty_0.setDatas("data");
        } else {
            empty_0.setDatas("data");
        }
        // Mirrors setCommentAdapter but hides both the button and the load-more row.
        btn_comment.setText("我要咨询");
        btn_comment.setVisibility(View.GONE);
        ll_more.setVisibility(View.GONE);
        rl_loadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), ActivitysConsultAllActivity.class).putExtra(ActivitysConsultAllActivity.activityidkey,  activityDetailsModel.getData().getId()));
            }
        });

        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                child_footer_listview.setAdapter(new ActivityConsultAdapter(getContext(), models));
            }
        });

    }

    /**
     * Replaces the adapter with one built from the new list and leaves the empty view, button and
     * load-more row as setConsultAdapter left them.
     */
    public void AddCousultAdapter(final List<ReplyParentModel> models) {
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                child_footer_listview.setAdapter(new ActivityConsultAdapter(getContext(), models));
            }
        });

    }

    /**
     * Lets the host handle the comment button; the button's text and visibility are set by
     * setCommentAdapter and setConsultAdapter.
     */
    public void setCommentModel(View.OnClickListener listener) {
        btn_comment.setOnClickListener(listener);

    }


    public void setAdapter(List<ActivityFooterModel> models) {

        // The adapter is kept in a field, unlike the other adapters, which are only attached to
        // the list.
        activitfooteradapter = new ActivityFooterAdapter(getContext(), models);
        child_footer_listview.setAdapter(activitfooteradapter);


    }

    public void setSelection(int position) {

        if (child_footer_listview != null) {
            // Focus, the checked state, an instant jump and then a smooth scroll are applied in
            // that order so the row ends up highlighted and in view.
            child_footer_listview.requestFocus();
            child_footer_listview.setItemChecked(position, true);
            child_footer_listview.setSelection(position);
            child_footer_listview.smoothScrollToPosition(position);
        }
    }

    private void restoreFollow() {
        // This returns early if no follow tap has happened yet, because there is no earlier value
        // to restore.
        if (followAdapter == null || followBeforeRequest == null) {
            return;
        }
        activityDetailsModel.getData().getBusiness().setIsFollow(followBeforeRequest);
        // The redraw is posted to the UI thread because this runs from HTTP callbacks.
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                followAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Response handler for the follow request. noNet, noData and onLoadFailed restore the previous
     * follow flag, onLoadFinish only logs the returned data, and startLoad is empty.
     */
    HttpListener httpListener = new HttpListener() {
        @Override
        public void startLoad() {

        }

        @Override
        public void noNet(HttpTask httpTask) {
            restoreFollow();
        }

        @Override
        public void noData(HttpTask httpTask, HttpResult httpResult) {
            restoreFollow();
        }

        @Override
        public void onLoadFailed(HttpTask httpTask, HttpResult httpResult) {
            restoreFollow();
        }

        @Override
        public void onLoadFinish(HttpTask httpTask, HttpResult httpResult) {
            // On success only the response is logged; the flag set before the request stays in
            // place.
            LogUtil.e("buness", httpResult.getData());

        }
    };

}
