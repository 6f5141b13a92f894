/*
 * Searches activities by keyword and keeps a history of the words that found results. The history
 * is a JSON list of SearchRecord saved through SharedPreferencesUtil and shown in a record panel
 * whenever the search field gains focus. Tapping a record or submitting the field calls
 * startSearch. A search with at least one hit moves its word to the front of the history, or
 * appends a new word, remembers it as the current word, resets paging and replaces the record
 * panel with an XListView of results. That list pages five at a time with refresh and load-more on
 * the current word, and a tapped result opens HuodongDetailActivity with its id.
 */
package com.elrezo.qianfan.pkg.activitys.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BaseActivity;
import com.elrezo.qianfan.pkg.adapters.HuodongAdapter;
import com.elrezo.qianfan.pkg.customs.XListView;
import com.elrezo.qianfan.pkg.daolan.util.SharedPreferencesUtil;
import com.elrezo.qianfan.pkg.model.ActivityList;
import com.elrezo.qianfan.pkg.model.SearchActivityModel;
import com.elrezo.qianfan.pkg.utils.INetCallback;
import com.elrezo.qianfan.pkg.utils.NetUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SearchActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

    private EditText mEtSearch;
    private ListView mRecordListview;
    /**
     * History in memory, loaded in initData, saved back whole by updateRecord and emptied together
     * with the stored value by the clear button. The record list's adapter reads it directly.
     */
    private List<SearchRecord> mSearchRecords;
    private TextView mTvCancel;
    private TextView mBtnClear;
    private XListView mListView;
    private HuodongAdapter mAdapter;

    /**
     * Word of the last search that found results, reused by refresh and load-more. It is null
     * until such a search has run.
     */
    private String mCurWord;
    /**
     * Last result page shown. It is reset to 1 by each new search and each refresh.
     */
    private int mIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the layout is passed to the base class here; views and data are set up in Init.
        super.onCreate(savedInstanceState, R.layout.activity_search);
    }

    /**
     * initView runs before initData because initData sets the adapter and click listener on the
     * record list that initView looks up.
     */
    @Override
    public void Init() {
        super.Init();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mRecordListview = (ListView) findViewById(R.id.listview);
        mBtnClear = (TextView) findViewById(R.id.btn_clear);
        mListView = (XListView) findViewById(R.id.list_view);
        mListView = (XListView) findViewById(R.id.list_view);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setRefreshTime(getTime());
        // The result adapter starts with a null list and is filled by showActivityDetail,
        // onRefresh and onLoadMore.
        mAdapter = new HuodongAdapter(this, null);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                if(position == 0){
                    return;
                }
                NetUtil.cancelSearchNetRequest();
                // Subtracts one for the header row, so row 1 maps to the adapter's first activity.
                String huodongId = mAdapter.getActivities().get(position-1).getId();
                Intent i = new Intent();
                i.setClass(SearchActivity.this, HuodongDetailActivity.class);
                i.putExtra("huodongid", huodongId);
                startActivity(i);
            }
        });
        // This overrides the earlier true setting, so auto-load ends up turned off.
        mListView.setAutoLoadEnable(false);
        mTvCancel.setOnClickListener(this);
        mBtnClear.setOnClickListener(this);
        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // When the search field gains focus, the history panel appears again and the
                    // results list is hidden.
                    if (findViewById(R.id.layout_record).getVisibility() == View.GONE) {
                        setRecordViewVisible(true);
                    }
                }
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the Enter key (IME_NULL) when a KeyEvent came with it, or to the
                // search action. Returning false leaves the default editor handling in
                // place.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(event != null || actionId == EditorInfo.IME_ACTION_SEARCH){
                        String word = mEtSearch.getText().toString();
                        // An empty field starts no search.
                        if (word == null || word.isEmpty()) {
                            return false;
                        }
                        startSearch(word);
                    }

                }
                return false;
            }
        });
    }

    private void initData() {
        // Missing or empty stored text means there is no history yet. Anything else is parsed by
        // Gson as a JSON array of records.
        String recordStr = SharedPreferencesUtil.getSearchRecord(this);
        if (recordStr == null || recordStr.isEmpty()) {
            mSearchRecords = new ArrayList<SearchRecord>();
        } else {
            Gson gson = new Gson();
            mSearchRecords = gson.fromJson(recordStr, new TypeToken<List<SearchRecord>>() {
            }.getType());
        }

        mRecordListview.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return mSearchRecords.size();
            }

            @Override
            public Object getItem(int position) {
                return mSearchRecords.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row shows one stored word. Position 0 is the first record in
                // mSearchRecords.
                View view = getLayoutInflater().inflate(R.layout.item_simple, null);
                TextView textView = (TextView) view.findViewById(R.id.textview);
                textView.setText(mSearchRecords.get(position).name);
                return view;
            }
        });

        mRecordListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a record runs the same search again, which also moves that word to the
                // front if results come back.
                final String word = mSearchRecords.get(position).name;
                startSearch(word);
            }
        });

    }

    private void startSearch(final String word) {

        // New searches always fetch page 1 with page size 5.
        NetUtil.getSearchActivity("1", "5", word, new INetCallback<ActivityList>() {
            @Override
            public void onSuccess(ActivityList bean) {
                List<SearchActivityModel> acitivities = bean.getActivitylist();
                // With no hits only a toast appears. The word is not saved, and the current word,
                // page and result list keep their earlier state.
                if (acitivities == null || acitivities.isEmpty()) {
                    Toast.makeText(SearchActivity.this, "没有找到和“" + word + "”有关的活动，\n换一个词试试？", Toast.LENGTH_SHORT).show();
                    return;
                }
                updateRecord(word);
                updateSearchCondition(word);
                showActivityDetail(bean);
            }

            @Override
            public void onError(String errorCode) {
            }
        });

    }

    private void updateSearchCondition(String word) {
        mCurWord = word;
        mIndex = 1;
    }

    /**
     * A word already present is removed and reinserted at index 0, so duplicates do not build up,
     * while a new word goes to the end. For example, [a, b, c] searching c gives [c, a, b], and
     * then searching d gives [c, a, b, d]. The list is then redrawn and saved in full as JSON.
     */
    private void updateRecord(String word) {
        SearchRecord model = new SearchRecord();
        model.name = word;
        boolean isRecordExist = false;
        // Stops at the first match, because the list has just been reordered and this method keeps
        // at most one entry per word.
        for (int i = 0, size = mSearchRecords.size(); i < size; i++) {
            SearchRecord record = mSearchRecords.get(i);
            if (record.name.equals(word)) {
                mSearchRecords.remove(i);
                mSearchRecords.add(0, model);
                isRecordExist = true;
                break;
            }
        }
        if (!isRecordExist) {
            mSearchRecords.add(model);
        }
        ((BaseAdapter) mRecordListview.getAdapter()).notifyDataSetChanged();

        Gson gson = new Gson();
        String recordStr = gson.toJson(mSearchRecords);
        SharedPreferencesUtil.setSearchRecord(this, recordStr);
    }

    private void showActivityDetail(ActivityList bean) {
        setRecordViewVisible(false);
        // Moves focus off the search field, so tapping the field later counts as a new focus gain
        // and brings the history back.
        mListView.requestFocus();
        // Fewer than 5 results mean there is no further page, so pull-to-load is switched off.
        if(bean.getActivitylist().size() < 5){
            mListView.setPullLoadEnable(false);
        }else{
            mListView.setPullLoadEnable(true);
        }
        mAdapter.updateList(bean.getActivitylist());
    }

    /**
     * The history panel and the results list are never shown together: one is always visible and
     * the other gone.
     */
    private void setRecordViewVisible(boolean isVisible) {
        if (isVisible) {
            findViewById(R.id.layout_record).setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_record).setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.btn_clear:
                // Storing an empty string is read by initData as having no history.
                SharedPreferencesUtil.setSearchRecord(this, "");
                mSearchRecords.clear();
                ((BaseAdapter) mRecordListview.getAdapter()).notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private String getTime() {

        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        return formatter.format(new Date());
    }

    @Override
    public void onRefresh() {

        // Fetches page 1 of the current word again. A null list is treated as empty, and an error
        // only stops the refresh animation.
        NetUtil.getSearchActivity("1", "5", mCurWord, new INetCallback<ActivityList>() {
            @Override
            public void onSuccess(ActivityList bean) {
                List<SearchActivityModel> acitivities = bean.getActivitylist();
                if(acitivities == null){ acitivities = new ArrayList<SearchActivityModel>(); }
                if(acitivities.size() < 5){
                    mListView.setPullLoadEnable(false);
                }else{
                    mListView.setPullLoadEnable(true);
                }
                mIndex = 1;
                mAdapter.updateList(acitivities);
                onLoad();
            }

            @Override
            public void onError(String errorCode) {
                mListView.stopRefresh();
            }
        });
    }

    @Override
    public void onLoadMore() {

        // Asks for page mIndex + 1. For example, with mIndex 2, 5 results make mIndex 3 and keep
        // pull-to-load on; 2 results make it 3 and switch it off; none leave it at 2 and switch it
        // off.
        NetUtil.getSearchActivity(String.valueOf(mIndex+1), "5", mCurWord, new INetCallback<ActivityList>() {
            @Override
            public void onSuccess(ActivityList bean) {
                List<SearchActivityModel> acitivities = bean.getActivitylist();
                if(acitivities == null){ acitivities = new ArrayList<SearchActivityModel>(); }
                if(acitivities.size() < 5){
                    mListView.setPullLoadEnable(false);
                }
                if(!acitivities.isEmpty()){
                    mIndex++;
                    mAdapter.addList(acitivities);
                }
                onLoad();
            }

            @Override
            public void onError(String errorCode) {
                mListView.stopLoadMore();
            }
        });
    }

    /**
     * Ends both the refresh and load-more animations and stamps the current time as the last
     * refresh.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(getTime());
    }

    /**
     * Only the word is stored. Gson matches it to the JSON objects in preferences by the field
     * name.
     */
    public class SearchRecord {
        private String name;
    }

}
