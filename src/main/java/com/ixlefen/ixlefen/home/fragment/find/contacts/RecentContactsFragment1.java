/*
 * Keeps a list of single-chat conversations fed only by messages received while the view exists.
 * The receive observer is registered in onCreateView and unregistered in onDestroyView. Each P2P
 * message replaces its contact's older entry at the top, and refresh redraws the list and sets the
 * empty text. A tap passes the row's session id to MmUIKit.startP2PSession.
 */
package com.ixlefen.ixlefen.home.fragment.find.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.session.MmUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近联系人: one row per single-chat contact, newest message first, with the contact's name and
 * that message; a row opens the chat with the contact. Rows come from the messages received while
 * the list is open.
 */
public class RecentContactsFragment1 extends TFragment {

    private ListView lvRecent;
    private TextView tvEmpty;
    /**
     * The latest message of each contact, newest first.
     */
    private final List<IMMessage> recentList = new ArrayList<>();
    private MyAdapter<IMMessage> adapter;

    /**
     * Runs for each batch of received messages; other session types are skipped, and the list is
     * redrawn once per batch rather than once per message.
     */
    private final Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (message.getSessionType() == SessionTypeEnum.P2P) {
                    addRecent(message);
                }
            }
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_contacts, container, false);
        lvRecent = (ListView) view.findViewById(R.id.lv_recent_contact);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        adapter = new MyAdapter<IMMessage>(getContext(), recentList, R.layout.recent_contact_item) {
            @Override
            public void convert(int position, ViewHolder holder, IMMessage item) {
                // The shown name comes from NimUserInfoCache, keyed by the message's session id.
                holder.setTextView(R.id.tv_nickname, NimUserInfoCache.getInstance().getUserName(item.getSessionId()));
                // Image messages show a fixed label in place of their content.
                holder.setTextView(R.id.tv_message, item.getMsgType() == MsgTypeEnum.image
                        ? getString(R.string.recent_contact_image) : item.getContent());
            }
        };
        lvRecent.setAdapter(adapter);
        lvRecent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MmUIKit.startP2PSession(getContext(), recentList.get(position).getSessionId());
            }
        });
        // Registered after the adapter exists, because the observer's refresh uses it; the refresh
        // call then sets the empty text for the current list.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
        refresh();
        return view;
    }

    /**
     * Moves a contact to the top. Because each add first removes the earlier entry, a session id
     * appears at most once and the loop can stop at the first match. For example, [B, A] plus a
     * new message A' from A becomes [A', B].
     */
    private void addRecent(IMMessage message) {
        for (int i = 0; i < recentList.size(); i++) {
            if (recentList.get(i).getSessionId().equals(message.getSessionId())) {
                recentList.remove(i);
                break;
            }
        }
        recentList.add(0, message);
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(recentList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops callbacks from reaching the adapter and text view of a
        // destroyed view.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
    }
}
