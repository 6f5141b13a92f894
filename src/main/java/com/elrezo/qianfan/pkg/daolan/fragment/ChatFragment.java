/*
 * The conversation id is chosen once, when the view is built. The list shows the messages
 * DemoHelper returns for that id, and the send button hands trimmed, non-empty text to
 * DemoHelper.sendMessage. After each send the input is cleared and the adapter is refreshed.
 */
package com.elrezo.qianfan.pkg.daolan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elrezo.qianfan.pkg.daolan.chatuidemo.DemoHelper;
import com.elrezo.qianfan.pkg.daolan.util.SharedPreferencesUtil;

/**
 * Chat with one peer (argument "userId"); without one, the chat room of the scenic area being
 * guided. Shows the conversation's messages and sends typed ones into it.
 */
public class ChatFragment extends Fragment {

    private String conversationId;
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // A missing argument bundle and a missing key both reach the fallback below, because
        // isEmpty treats null as empty.
        conversationId = args == null ? null : args.getString("userId");
        if (TextUtils.isEmpty(conversationId)) {
            // The stored id is read each time the view is built. For example, a stored id of 12
            // gives the conversation "jq_12".
            conversationId = "jq_" + SharedPreferencesUtil.getJQID(getActivity());
        }

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(getActivity());
        // ArrayAdapter wraps the list object it is given. notifyDataSetChanged after a send
        // therefore shows a new message only if sendMessage adds it to that same list.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                DemoHelper.getInstance().getMessages(conversationId));
        listView.setAdapter(adapter);
        // A height of 0 with weight 1 lets the list take all the height the input bar leaves.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(getActivity());
        final EditText editText = new EditText(getActivity());
        bar.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString().trim();
                // Text that is empty after trimming, such as only spaces, is not sent, and the
                // input is left as typed.
                if (text.length() == 0) {
                    return;
                }
                DemoHelper.getInstance().sendMessage(conversationId, text);
                editText.setText("");
                adapter.notifyDataSetChanged();
            }
        });
        bar.addView(send);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
