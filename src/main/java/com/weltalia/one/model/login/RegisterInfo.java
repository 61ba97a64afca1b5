/*
 * Carries the input for registering or logging in: account, name, nickName, face, pwd, loginWay,
 * resetStatus and a third-party token. It implements Serializable, so it can be passed in
 * serialized form, since every field is a String or an int.
 */
package com.weltalia.one.model.login;

import java.io.Serializable;

public class RegisterInfo implements Serializable {

    public String account;
    public String face;
    public int loginWay;
    public String name;
    public String nickName;
    public String pwd;
    public int resetStatus;
    public String thirdToken;

    public String getAccount() {
        return account;
    }

    public String getFace() {
        return face;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPwd() {
        return pwd;
    }

    public int getResetStatus() {
        return resetStatus;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setResetStatus(int resetStatus) {
        this.resetStatus = resetStatus;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    /**
     * 快捷登录构造方法
     */
    public RegisterInfo(int loginWay, String thirdToken) {
        // Only loginWay and thirdToken are set here; account, face, name, nickName and pwd stay
        // null and resetStatus stays 0.
        this.loginWay = loginWay;
        this.thirdToken = thirdToken;
    }

    /**
     * Declaring the two-argument constructor removes Java's implicit no-argument one, so this
     * empty constructor keeps plain construction possible.
     */
    public RegisterInfo() {
    }

}
