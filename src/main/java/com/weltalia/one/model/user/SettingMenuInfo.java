/*
 * Adds an int type to MenuInfo and reports it as the item type, where 0 is FUNCTION and 1 is
 * LOGOUT.
 */
package com.weltalia.one.model.user;

import com.weltalia.one.model.common.MenuInfo;

import java.io.Serializable;

public class SettingMenuInfo extends MenuInfo implements Serializable {
    public static final int FUNCTION = 0;
    public static final int LOGOUT = 1;
    public int type = 0;

    @Override
    public int getItemType() {
        return this.type;
    }
}
