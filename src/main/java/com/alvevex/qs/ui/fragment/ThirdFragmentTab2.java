/*
 * Chat conversation list. The ListView and its empty-state text are built in code. On every
 * onResume, refresh reads all conversations the chat client holds, sorts them newest first by last
 * message time and rebuilds the rows. The SimpleAdapter reads data directly, so refresh edits that
 * list in place and then notifies the adapter. onCreateView must therefore have run before
 * refresh.
 */
package com.alvevex.qs.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天-会话：列出聊天客户端已加载的会话（对方名字和最后一条消息），每次 onResume 刷新。
 */
public class ThirdFragmentTab2 extends Fragment {

    private ListView listView;
    /**
     * Backing list of the adapter; each row maps "name" to the conversation id and "message" to
     * the last message text.
     */
    private List<Map<String, String>> data = new ArrayList<>();
    private SimpleAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        listView = new ListView(getActivity());
        TextView empty = new TextView(getActivity());
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The empty text lies over the list in the same frame, and setEmptyView shows it only
        // while the adapter has no rows.
        listView.setEmptyView(empty);
        adapter = new SimpleAdapter(getActivity(), data, android.R.layout.simple_list_item_2,
                new String[]{"name", "message"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * 最近的会话在前
     */
    private void refresh() {
        // Copied into a list because the map's values have no order that can be sorted in place.
        List<EMConversation> conversations = new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().values());
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // Arguments are swapped to sort descending: a last message at 2000 ms comes before
                // one at 1000 ms.
                return Long.compare(lastTime(b), lastTime(a));
            }
        });
        data.clear();
        for (EMConversation conversation : conversations) {
            Map<String, String> row = new HashMap<>();
            EMMessage last = conversation.getLastMessage();
            row.put("name", conversation.conversationId());
            // A conversation with no messages shows an empty second line.
            row.put("message", last == null ? "" : last.getText());
            data.add(row);
        }
        adapter.notifyDataSetChanged();
    }

    private static long lastTime(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        // Conversations without messages count as time 0, so they sort after all others.
        return last == null ? 0 : last.getMsgTime();
    }
}
