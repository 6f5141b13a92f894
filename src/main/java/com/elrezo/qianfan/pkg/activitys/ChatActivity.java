/*
 * Hosts one ChatFragment that fills the window and receives the launching intent's extras
 * unchanged as its arguments. The fragment is added only on a fresh start, because a restored
 * state already brings it back.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elrezo.qianfan.pkg.daolan.fragment.ChatFragment;

/**
 * Online service chat: hosts the chat with the peer given under "userId".
 */
public class ChatActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ChatFragment fragment = new ChatFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
