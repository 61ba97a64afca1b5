// Stand-in for the NetEase IM SDK entry point (com.netease.nimlib.sdk.NIMClient): an in-process client of com.netease.nimlib.impl.NimHub.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.impl.NimCore;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimCore.get().init(context, info, options);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        return (T) NimCore.get();
    }
}
