// Stand-in for the NetEase IM SDK options (com.netease.nimlib.sdk.SDKOptions).
package com.netease.nimlib.sdk;

public class SDKOptions {
    public boolean disableAwake;
    public boolean improveSDKProcessPriority = true;
}
