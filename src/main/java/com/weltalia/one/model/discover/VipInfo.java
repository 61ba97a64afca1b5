/*
 * Holds a membership status code and its expiry time as unparsed text, each behind a getter and
 * setter; both start at 0 or null.
 */
package com.weltalia.one.model.discover;

public class VipInfo {

    /*
     *过期时间
     */
    private String vipExpireTime;
    /**
     * 会员状态
     */
    private int vipStatus;

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipExpireTime(String vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }
}
