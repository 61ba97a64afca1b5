/*
 * Serializable top-level startup result: a system notify id, an InitConfig of settings, a
 * ConfigCollection of URL and domain lists, login button and popup lists, and auth and upgrade
 * status ints. It only stores references. getInitConfig and getConfigCollection can return null
 * until set, so nested reads such as getInitConfig().getH5Version() need the parent checked first.
 */
package com.weltalia.one.model.init;

import java.io.Serializable;
import java.util.List;

public class InitInfo implements Serializable {

   private String systemNotifyId; //系统通知id
   private InitConfig initConfig;

    public void setSystemNotifyId(String systemNotifyId) {
        this.systemNotifyId = systemNotifyId;
    }

    public String getSystemNotifyId() {
        return systemNotifyId;
    }

    private ConfigCollection configCollection;
    /**
     * Each LoginBtnInfo carries its own hideStatus, so this list can hold buttons that a screen
     * should skip.
     */
    private List<LoginBtnInfo> listBtn;
    private List<PopsInfo> popsInfos;
    private int authStatus; //认证状态
    /**
     * A separate int from AppUpgradeInfo.updateForce; like updateStatus below, it defaults to 0
     * when never set.
     */
    private int updateForce; //升级状态
    private int updateStatus; //升级状态

    public int getAuthStatus() {
        return authStatus;
    }
    public int getUpdateForce() {
        return updateForce;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public void setUpdateForce(int updateForce) {
        this.updateForce = updateForce;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public InitConfig getInitConfig() {
        return initConfig;
    }
    public void setInitConfig(InitConfig initConfig) {
        this.initConfig = initConfig;
    }

    public ConfigCollection getConfigCollection() {
        return configCollection;
    }

    public void setConfigCollection(ConfigCollection configCollection) {
        this.configCollection = configCollection;
    }

    public List<PopsInfo> getPopsInfos() {
        return popsInfos;
    }

    public void setPopsInfos(List<PopsInfo> popsInfos) {
        this.popsInfos = popsInfos;
    }

    public List<LoginBtnInfo> getListBtn() {
        return listBtn;
    }

    public void setListBtn(List<LoginBtnInfo> listBtn) {
        this.listBtn = listBtn;
    }
}
