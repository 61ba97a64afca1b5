/*
 * Serializable holder for one string, the VIP status, with a plain getter and setter.
 */
package com.weltalia.one.model.chat;

import java.io.Serializable;

public class ChargeVipStatusInfo implements Serializable{

    private String vipStatus;

    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }
}
