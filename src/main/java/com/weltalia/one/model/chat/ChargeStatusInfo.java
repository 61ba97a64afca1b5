/*
 * Serializable holder for a single string, the user's first-charge status, with a plain getter and
 * setter.
 */
package com.weltalia.one.model.chat;

import java.io.Serializable;

public class ChargeStatusInfo implements Serializable{

    private String userFirstChargeStatus;

    public String getUserFirstChargeStatus() {
        return userFirstChargeStatus;
    }

    public void setUserFirstChargeStatus(String userFirstChargeStatus) {
        this.userFirstChargeStatus = userFirstChargeStatus;
    }
}
