/*
 * Reads one user's profile from the IM SDK's user service and reports it synchronously. The
 * listener gets success with the profile, or failed with a message naming the account when the
 * service returns null.
 */
package com.dravano.nim.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Looks up an IM user's profile and reports it to a listener.
 */
public final class UserInfoHelper {
    public interface FetchUserInfoListener {
        void success(NimUserInfo user);

        void failed(String msg);
    }

    /**
     * Private constructor, so the class is used only through its static method.
     */
    private UserInfoHelper() {
    }

    public static void getUser(String account, FetchUserInfoListener listener) {
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
        if (user != null) {
            listener.success(user);
        } else {
            listener.failed("no user info for " + account);
        }
    }
}
