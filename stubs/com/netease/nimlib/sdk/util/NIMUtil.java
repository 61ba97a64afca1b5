// Stand-in for the NetEase IM SDK process helper (com.netease.nimlib.sdk.util.NIMUtil).
package com.netease.nimlib.sdk.util;

import android.app.Application;
import android.content.Context;

public class NIMUtil {
    public static boolean isMainProcess(Context context) {
        String name = Application.getProcessName();
        return name == null || name.equals(context.getPackageName());
    }
}
