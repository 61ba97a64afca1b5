/*
 * Carries a user's go-live notice; isValid accepts it only when type and userId are both non-null
 * and non-empty.
 */
package com.weltalia.one.model.im;

import android.text.TextUtils;

public class GoLiveEvent {
    public String type;
    public String typeDesc;
    public String userName;
    public String userAvatar;
    public String userId;
    public String userDesc;

    public boolean isValid() {
        return !TextUtils.isEmpty(type) && !TextUtils.isEmpty(userId);
    }

}
