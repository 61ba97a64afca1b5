// Stand-in for the NetEase IM SDK user profile service (com.netease.nimlib.sdk.uinfo.UserService).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public interface UserService {
    NimUserInfo getUserInfo(String account);
}
