/*
 * Fragment that shows fragment_dingdan using only the base Init, so the saved user is loaded but
 * no list, adapter or listener is set up.
 */
package com.elrezo.qianfan.pkg.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrezo.qianfan.pkg.R;

public class FragmentDaolan_youke extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStat) {
        return super.onCreateView(inflater, container, savedInstanceStat, R.layout.fragment_dingdan);
    }

}
