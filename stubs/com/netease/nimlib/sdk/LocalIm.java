/*
 * Stand-in for the NetEase IM cloud behind the SDK's services: one in-memory store of the logged-in
 * account, user infos, friends and sent messages. Every call is accepted at once; calls that need a
 * login fail with NOT_LOGGED_IN before one.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class LocalIm implements AuthService, UserService, MsgService, ChatRoomService, MsgServiceObserve, FriendService {
    static final int OK = 200;
    static final int NOT_LOGGED_IN = 401;

    private final List<IMMessage> messages = new ArrayList<>();
    private final Map<String, NimUserInfo> users = new HashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private final List<Observer<List<ChatRoomMessage>>> roomObservers = new ArrayList<>();
    private String account;

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        account = info.getAccount();
        return new InvocationFuture<>(info, OK);
    }

    @Override
    public void logout() {
        account = null;
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        if (account == null) {
            return new InvocationFuture<>(null, NOT_LOGGED_IN);
        }
        NimUserInfo old = getUserInfo(account);
        users.put(account, new NimUserInfo(account, field(fields, UserInfoFieldEnum.Name, old.getName()),
                field(fields, UserInfoFieldEnum.AVATAR, old.getAvatar())));
        return new InvocationFuture<>(null, OK);
    }

    private static String field(Map<UserInfoFieldEnum, Object> fields, UserInfoFieldEnum key, String old) {
        return fields.containsKey(key) ? (String) fields.get(key) : old;
    }

    /**
     * Every account is known; one that never set its info has neither name nor avatar.
     */
    @Override
    public NimUserInfo getUserInfo(String account) {
        NimUserInfo info = users.get(account);
        return info != null ? info : new NimUserInfo(account, null, null);
    }

    @Override
    public InvocationFuture<Void> sendMessage(final IMMessage message, boolean resend) {
        if (account == null) {
            return new InvocationFuture<>(null, NOT_LOGGED_IN);
        }
        message.setFromAccount(account);
        if (!messages.contains(message)) {
            messages.add(message);
        }
        // No other client exists here, so what is sent comes back to this client's receive observers.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (message instanceof ChatRoomMessage) {
                    for (Observer<List<ChatRoomMessage>> observer : new ArrayList<>(roomObservers)) {
                        observer.onEvent(Collections.singletonList((ChatRoomMessage) message));
                    }
                    return;
                }
                for (Observer<List<IMMessage>> observer : new ArrayList<>(receiveObservers)) {
                    observer.onEvent(Collections.singletonList(message));
                }
            }
        });
        return new InvocationFuture<>(null, OK);
    }

    /**
     * A chat room message is kept and echoed like any other message, to the chat room observers
     * alone; its session is the room.
     */
    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        return sendMessage((IMMessage) message, resend);
    }

    /**
     * The service for ChatRoomServiceObserver, apart because its method takes another observer type.
     */
    final ChatRoomServiceObserver chatRoomObserver = new ChatRoomServiceObserver() {
        @Override
        public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
            roomObservers.remove(observer);
            if (register) {
                roomObservers.add(observer);
            }
        }
    };

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receiveObservers.remove(observer);
        if (register) {
            receiveObservers.add(observer);
        }
    }

    @Override
    public boolean isMyFriend(String other) {
        return friendsOf(account).contains(other);
    }

    /**
     * The other side accepts at once, so both become friends whatever the verify type.
     */
    @Override
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        if (account == null) {
            return new InvocationFuture<>(null, NOT_LOGGED_IN);
        }
        friendsOf(account).add(data.getAccount());
        friendsOf(data.getAccount()).add(account);
        return new InvocationFuture<>(null, OK);
    }

    @Override
    public List<String> getFriendAccounts() {
        return new ArrayList<>(friendsOf(account));
    }

    private Set<String> friendsOf(String who) {
        Set<String> set = friends.get(who);
        if (set == null) {
            set = new LinkedHashSet<>();
            friends.put(who, set);
        }
        return set;
    }
}
