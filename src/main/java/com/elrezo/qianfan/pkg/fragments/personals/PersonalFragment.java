package com.elrezo.qianfan.pkg.fragments.personals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.fragments.BascFragment;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;

/**
 * Hosts the personal area and swaps LoginFragment into the personal_content container through a
 * broadcast it sends to itself. initUI registers loginreceiver for the adaction action, onResume
 * and onPause each broadcast that action with the online flag as an extra, and the receiver
 * answers by calling loginView. onDestroy unregisters the receiver, so registration in initUI has
 * to happen first.
 */
public class PersonalFragment extends BascFragment implements View.OnClickListener {
    private Fragment fragmentlogin = new LoginFragment();
    private Fragment fragmentunlogin = new UnLoginFragment();
    /**
     * Action string used by both the sender and the filter; the receiver does not read the online
     * extra it carries.
     */
    public static String adaction = "com.login";
    boolean online = true;

    @Override
    protected int initLayout() {
        return R.layout.fragment_personnal;
    }

    @Override
    public void initUI() {
        addAction();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        sendlogin(online);
    }

    @Override
    public void onPause() {
        super.onPause();
        sendlogin(online);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAction();
    }

    private void sendlogin(boolean online) {
        Intent intent = new Intent();
        intent.setAction(PersonalFragment.adaction);
        Bundle bd = new Bundle();
        bd.putBoolean("online", online);
        intent.putExtras(bd);
        getActivity().sendBroadcast(intent);
    }

    public BroadcastReceiver loginreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loginView();
        }
    };

    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

    }

    private void loginView() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        // The isAdded check keeps repeated broadcasts from replacing a LoginFragment that is
        // already attached; commitAllowingStateLoss is used because the broadcast sent from
        // onPause can arrive after the activity has saved its state, where a plain commit would
        // throw.
        if (!fragmentlogin.isAdded()) {
            trans.replace(R.id.personal_content, fragmentlogin);
        }
        trans.commitAllowingStateLoss();
    }

    private void addAction() {
        IntentFilter f = new IntentFilter();
        f.addAction(adaction);
        getActivity().registerReceiver(loginreceiver, f);
    }

    private void stopAction() {
        if (loginreceiver != null) {
            getActivity().unregisterReceiver(loginreceiver);
        }
    }
}
