/*
 * Serializable holder for a contact's extra details: product id, app id, registration source and
 * user id. NimUserInfo.getUserExtInfo creates an empty one on demand. All fields start null and
 * have plain accessors with no validation.
 */
package com.weltalia.one.model.im;

import java.io.Serializable;

public class UserExtInfo implements Serializable {

    private String productId;	// 客户端产品id
    private String appId;
    private String regSource;
    private String userId;

    public String getAppId() {
        return appId;
    }

    public String getProductId() {
        return productId;
    }

    public String getRegSource() {
        return regSource;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRegSource(String regSource) {
        this.regSource = regSource;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
