/*
 * Serializable pair of string lists, recharge URLs and secure domains. Each list is stored and
 * returned by reference and stays null until set, so callers should check before iterating.
 */
package com.weltalia.one.model.init;

import java.io.Serializable;
import java.util.List;

public class ConfigCollection implements Serializable {

    public List<String> rechargeUrl;
    public List<String> secureDomain;

    public List<String> getRechargeUrl() {
        return rechargeUrl;
    }

    public List<String> getSecureDomain() {
        return secureDomain;
    }

    public void setRechargeUrl(List<String> rechargeUrl) {
        this.rechargeUrl = rechargeUrl;
    }

    public void setSecureDomain(List<String> secureDomain) {
        this.secureDomain = secureDomain;
    }
}
