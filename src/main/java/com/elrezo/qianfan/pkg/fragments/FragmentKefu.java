/*
 * Customer-service screen. The online-chat text opens a chat with a fixed service account, and the
 * phone text dials a fixed number. Every direct child of the two option rows goes through onClick,
 * which opens the chat only when the stored "online" flag is true and otherwise calls IsLogin. The
 * search button opens SearchActivity.
 */
package com.elrezo.qianfan.pkg.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.ChatActivity;
import com.elrezo.qianfan.pkg.activitys.search.SearchActivity;
import com.elrezo.qianfan.pkg.utils.ShareUtils;
import com.elrezo.qianfan.pkg.utils.ToolPhone;

public class FragmentKefu extends BaseFragment implements View.OnClickListener {

    private TextView tv_kefuonline;
    private TextView tv_kefuphone;
    private LinearLayout ll_kefu1;
    private LinearLayout ll_kefu2;
    private Button btn_search;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceStat) {
        return super.onCreateView(inflater, container, savedInstanceStat, R.layout.fragment_kefu);
    }

    @Override
    public void Init(View view) {
        super.Init(view);
        tv_kefuonline = (TextView) view.findViewById(R.id.tv_kefuonline);
        tv_kefuphone = (TextView) view.findViewById(R.id.tv_kefuphone);
        ll_kefu1 = (LinearLayout) view.findViewById(R.id.ll_kefu1);
        ll_kefu2 = (LinearLayout) view.findViewById(R.id.ll_kefu2);

        btn_search = (Button) view.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentActivity(SearchActivity.class, null);
            }
        });

        tv_kefuonline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Chat();

            }
        });

        tv_kefuphone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToolPhone.callPhone(getActivity(), "1008611");
            }
        });

        // Runs last because it needs ll_kefu1 and ll_kefu2 already found.
        Selector();
    }

    /**
     * Opens ChatActivity with a fixed userId passed in the bundle.
     */
    public void Chat() {
        Bundle bd = new Bundle();
        bd.putString("userId", "kefu001");
        IntentActivity(ChatActivity.class, bd);
    }

    /**
     * Only direct children of the two rows get this fragment as their listener; views nested
     * deeper keep their own click handling.
     */
    public void Selector() {
        for (int i = 0; i < ll_kefu1.getChildCount(); i++) {
            ll_kefu1.getChildAt(i).setOnClickListener(this);
        }
        for (int i = 0; i < ll_kefu2.getChildCount(); i++) {
            ll_kefu2.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The flag defaults to false when nothing is stored, so until it is set every option tap
        // goes to IsLogin rather than the chat.
        boolean online = (Boolean) ShareUtils.getParam(getActivity(), "online", false);

        if (online) {
            Chat();
        } else {
            IsLogin();
        }

    }
}
