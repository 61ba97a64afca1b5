// Stand-in for the NetEase IM SDK friend service (com.netease.nimlib.sdk.friend.FriendService).
package com.netease.nimlib.sdk.friend;

public interface FriendService {
    boolean isMyFriend(String account);
}
