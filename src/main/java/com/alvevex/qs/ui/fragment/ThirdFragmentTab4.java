/*
 * Contact list. The ListView and its empty-state text are built in code. On each onResume, refresh
 * replaces the rows with the current user's contacts as fetched from the chat server. The
 * ArrayAdapter reads the contacts list itself, so refresh edits that list in place and then
 * notifies the adapter. onCreateView must have run first.
 */
package com.alvevex.qs.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.alvevex.qs.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天-通讯录：列出当前登录用户在聊天服务器上的联系人，每次 onResume 刷新。
 */
public class ThirdFragmentTab4 extends Fragment {

    private ListView listView;
    /**
     * The adapter holds this exact list object; notifyDataSetChanged only shows changes made to
     * it, not to a replacement list.
     */
    private List<String> contacts = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        listView = new ListView(getActivity());
        TextView empty = new TextView(getActivity());
        empty.setText("暂无联系人");
        empty.setGravity(Gravity.CENTER);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(empty);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, contacts);
        listView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        // Cleared before the fetch, so when the server call throws, the list ends up empty and the
        // empty text shows instead of old contacts.
        contacts.clear();
        try {
            contacts.addAll(EMClient.getInstance().contactManager().getAllContactsFromServer());
        } catch (HyphenateException e) {
            Log.e("TAG", "获取联系人失败：" + e.getMessage());
        }
        adapter.notifyDataSetChanged();
    }
}
