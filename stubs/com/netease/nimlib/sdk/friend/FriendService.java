/*
 * Stand-in for the NetEase IM SDK: the logged-in account's friends.
 */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.util.List;

public interface FriendService {
    boolean isMyFriend(String account);

    InvocationFuture<Void> addFriend(AddFriendData data);

    List<String> getFriendAccounts();
}
