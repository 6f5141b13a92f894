/*
 * Fragment that inflates fragment_xiuyixiu and fills its list view with a XiuyixiuAdapter built
 * from the host activity; it sends no requests.
 */
package com.elrezo.qianfan.pkg.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.adapters.XiuyixiuAdapter;

public class FragmentDaolan_xiuyixiu extends BaseFragment {
    private ListView mlistview;
    private XiuyixiuAdapter xiuyixiuAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStat) {
        return super.onCreateView(inflater, container, savedInstanceStat, R.layout.fragment_xiuyixiu);
    }

    @Override
    public void Init(View view) {
        // The base Init loads the saved user first; the lookup below works on the layout that the
        // base onCreateView inflated and passed in.
        super.Init(view);
        mlistview = (ListView) view.findViewById(R.id.mlistview);
        xiuyixiuAdapter = new XiuyixiuAdapter(getActivity());
        mlistview.setAdapter(xiuyixiuAdapter);
        mlistview.setDividerHeight(0);
    }
}
