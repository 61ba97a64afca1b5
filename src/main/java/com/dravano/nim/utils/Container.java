package com.dravano.nim.utils;

import android.app.Activity;

import com.dravano.nim.api.ModuleProxy;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * What a message list panel works in: the activity, the session and the proxy of its host.
 */
public class Container {
    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final ModuleProxy proxy;
    public final boolean proxySend;

    public Container(Activity activity, String account, SessionTypeEnum sessionType, ModuleProxy proxy, boolean proxySend) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
        this.proxySend = proxySend;
    }
}
