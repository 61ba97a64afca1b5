/*
 * Describes an available app update: version name and number, package size, description, download
 * link, whether the update is forced and how often its prompt shows. The fields are public and
 * also have getters and setters, so values can arrive either way.
 */
package com.weltalia.one.model.init;

public class AppUpgradeInfo {

    public String versionName;
    public String packageSize;
    public String updateDesc;
    public String downloadLink;
    /**
     * Left unset it is 0, the non-forced case in the mapping beside it.
     */
    public int updateForce;//1-强制升级 0- 非强制升级
    /**
     * An int, unlike the string versionName, so this is the field that can be compared
     * numerically.
     */
    public int versionNo;
    /**
     * Left unset it is 0, the no-popup case in the mapping beside it.
     */
    public int promptRate;//弹窗 0-不弹窗, 1-一次启动弹一次, 2-当天只弹一次 3-一直弹

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public int getPromptRate() {
        return promptRate;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public int getUpdateForce() {
        return updateForce;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionNo() {
        return versionNo;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    public void setPromptRate(int promptRate) {
        this.promptRate = promptRate;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public void setUpdateForce(int updateForce) {
        this.updateForce = updateForce;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }
}
