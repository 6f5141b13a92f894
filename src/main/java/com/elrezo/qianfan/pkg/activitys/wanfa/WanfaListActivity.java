/*
 * Shows a paged list of plays in an XListView with pull-to-refresh and load-more. getInitList
 * requests page "1" and replaces the adapter's contents; getMoreList requests page mIndex + 1 and
 * appends it. A page with fewer than 5 items turns load-more off. Tapping a row opens
 * WanfaDetailActivity with that play's id. Each row's check box adds or removes a favourite
 * through NetUtil and is reset to the stored flag when a request fails. Every response path ends
 * in onLoad, which stops the refresh and load-more indicators.
 */
package com.elrezo.qianfan.pkg.activitys.wanfa;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BaseActivity;
import com.elrezo.qianfan.pkg.adapters.MyBaseAdapter;
import com.elrezo.qianfan.pkg.customs.TitleView;
import com.elrezo.qianfan.pkg.customs.XListView;
import com.elrezo.qianfan.pkg.model.CollectRes;
import com.elrezo.qianfan.pkg.model.wanfa.PlaysList;
import com.elrezo.qianfan.pkg.utils.DateTimeUtils;
import com.elrezo.qianfan.pkg.utils.INetCallback;
import com.elrezo.qianfan.pkg.utils.NetUtil;
import com.elrezo.qianfan.pkg.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩法列表
 */
public class WanfaListActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

    private XListView mListView;
    private MyBaseAdapter mAdapter;
    private TitleView title_bar;

    /**
     * The last page number loaded, counting from 1; each successful refresh resets it to 1.
     */
    private int mIndex = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_wanfa_list);
    }

    @Override
    public void Init() {
        super.Init();
        initView();
        initData();
    }

    private void initData() {

        // Starts with a null list; updateList fills it once the first page arrives.
        mAdapter = new MyBaseAdapter(this, null) {
            @Override
            public View getConvertView(int position, View convertView, final ViewGroup parent) {

                ViewHolder viewHolder;
                // Inflates and caches the row's child views once; recycled rows reuse them through
                // the tag.
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = getLayoutInflater().inflate(R.layout.item_wanfa_list, null);
                    viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
                    viewHolder.cbGood = (CheckBox) convertView.findViewById(R.id.cb_good);
                    viewHolder.tvWanfaName = (TextView) convertView.findViewById(R.id.tv_wanfa_name);
                    viewHolder.tvCreateuser = (TextView) convertView.findViewById(R.id.tv_createuser);
                    viewHolder.tvWfbq = (TextView) convertView.findViewById(R.id.tv_wfbq);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                PlaysList.Play play = (PlaysList.Play) getItem(position);

                ImageLoader.getInstance().displayImage(play.getWfzturl(), viewHolder.ivImage);
                viewHolder.tvWanfaName.setText(play.getWfbt());
                viewHolder.tvCreateuser.setText(play.getCreateuser());
                viewHolder.tvWfbq.setText(play.getWffzbq());

                // Set on every bind, because a recycled row still shows the previous item's check
                // state.
                if (play.issclist()) {
                    viewHolder.cbGood.setChecked(true);
                } else {
                    viewHolder.cbGood.setChecked(false);
                }

                // The position tag lets the single shared listener find this row's item. It is
                // reset on each bind because recycled views change position.
                viewHolder.cbGood.setTag(position);

                viewHolder.cbGood.setOnClickListener(mOnAddgoodClickListener);

                return convertView;
            }
        };

        mListView.setAdapter(mAdapter);

        getInitList();
    }

    private void initView() {
        title_bar = (TitleView) findViewById(R.id.title_bar);
        title_bar.setTitlename("玩法列表");
        title_bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mListView = (XListView) findViewById(R.id.list_view);

        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(true);
        mListView.setXListViewListener(this);
        // 设置刷新时间
        mListView.setRefreshTime(DateTimeUtils.getTime());


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shifts the list position down by one to get the adapter index, so the row at
                // position 1 opens item 0.
                gotoWanfaDetail(position - 1);
            }
        });
    }

    /**
     * 跳转到玩法详情页
     *
     * @param position
     */
    private void gotoWanfaDetail(int position) {

        PlaysList.Play play = (PlaysList.Play) mAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString(WanfaDetailActivity.WANFA_DETAIL, play.getId());
        IntentActivity(WanfaDetailActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        getInitList();
    }

    @Override
    public void onLoadMore() {
        getMoreList();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 获取首次列表
     */
    private void getInitList() {
        NetUtil.getWanfaList("1", new INetCallback<PlaysList>() {
            @Override
            public void onSuccess(PlaysList playsList) {
                // A null body is handled the same way as a network error.
                if (playsList == null) {
                    doError();
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_no_content).setVisibility(View.GONE);
                    findViewById(R.id.progressbar).setVisibility(View.GONE);
                    List<PlaysList.Play> playList = playsList.getPlayslist();
                    if (playList == null) {
                        playList = new ArrayList<PlaysList.Play>();
                    }
                    // Fewer than 5 items is treated as the last page. Example: 3 items turns
                    // load-more off; 5 or more turns it back on.
                    if (playList.size() < 5) {
                        mListView.setPullLoadEnable(false);
                    } else {
                        mListView.setPullLoadEnable(true);
                    }
                    mAdapter.updateList(playList);
                    mIndex = 1;
                    onLoad();
                }
            }

            @Override
            public void onError(String msg) {
                doError();
            }
        });
    }

    /**
     * Shows the empty-content text and hides the progress bar; the list's visibility is left as it
     * was.
     */
    private void doError() {
        findViewById(R.id.tv_no_content).setVisibility(View.VISIBLE);
        findViewById(R.id.progressbar).setVisibility(View.GONE);
        onLoad();
    }

    /**
     * 获取更多列表
     */
    private void getMoreList() {
        // Example: with mIndex 2 this requests "3", and mIndex becomes 3 only if that page has
        // items.
        NetUtil.getWanfaList(String.valueOf(mIndex + 1), new INetCallback<PlaysList>() {
            @Override
            public void onSuccess(PlaysList playsList) {

                List<PlaysList.Play> playList = playsList == null ? null : playsList.getPlayslist();
                if (playList != null) {
                    // An empty page leaves mIndex unchanged, and because 0 is less than 5 it also
                    // turns load-more off.
                    if (playList.size() < 5) {
                        mListView.setPullLoadEnable(false);
                    }
                    if (!playList.isEmpty()) {

                        mIndex++;
                        mAdapter.addList(playList);
                    }
                }
                // Indicators stop whether or not anything was added.
                onLoad();
            }

            @Override
            public void onError(String msg) {
                onLoad();
            }
        });
    }

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(DateTimeUtils.getTime());
    }

    /**
     * 收藏或取消收藏
     */
    private View.OnClickListener mOnAddgoodClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final int position = (Integer) view.getTag();

            final PlaysList.Play play = (PlaysList.Play) mAdapter.getItem(position);

            if (play != null) {
                final CheckBox checkBox = (CheckBox) view;
                // The click has already toggled the box, so an unchecked box means the user is
                // removing the favourite. That path first calls getCollect, and on result "1"
                // passes the returned grscId to getUnCollect. Any other result changes neither the
                // box nor the flag.
                if (!checkBox.isChecked()) {

                    NetUtil.getCollect(play.getId(), play.getWfbt(), "3", "shop_wjwf", new INetCallback<CollectRes>() {
                        @Override
                        public void onSuccess(CollectRes collectRes) {

                            String result = collectRes.getResult();
                            if ("1".equals(result)) {
                                NetUtil.getUnCollect(collectRes.getGrscId(), new INetCallback<CollectRes>() {
                                    @Override
                                    public void onSuccess(CollectRes collectRes) {
                                        ToastUtils.T(WanfaListActivity.this, "取消收藏成功");
                                        play.setIssclist(false);
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        // Restores the box to the stored favourite flag when the
                                        // removal request fails.
                                        checkBox.setChecked(play.issclist());
                                    }
                                });
                            }

                        }

                        @Override
                        public void onError(String msg) {
                            checkBox.setChecked(play.issclist());
                        }
                    });
                } else {

                    // Adding: a result of "1" marks the play as favourited. Any other result
                    // leaves the box checked but the flag unchanged.
                    NetUtil.getCollect(play.getId(), play.getWfbt(), "3", "shop_wjwf", new INetCallback<CollectRes>() {
                        @Override
                        public void onSuccess(CollectRes collectRes) {
                            // 收藏成功
                            String result = collectRes.getResult();
                            if ("1".equals(result)) {
                                ToastUtils.T(WanfaListActivity.this, "收藏成功");
                                play.setIssclist(true);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            checkBox.setChecked(play.issclist());
                        }
                    });

                }
            }

        }
    };

    /**
     * Caches one row's child views so getConvertView does not look them up again.
     */
    class ViewHolder {
        ImageView ivImage;
        CheckBox cbGood;
        TextView tvWanfaName;
        TextView tvCreateuser;
        TextView tvWfbq;
    }
}
