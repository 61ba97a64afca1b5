/*
 * Serializable record of four third-party identifiers: a Kochava id, an advertising id, a Firebase
 * token and an AppsFlyer id. Callers get a Builder from builder(), chain its setters and call
 * build(), whose constructor copies the builder's four fields. Any builder setter left uncalled
 * leaves its field null. After construction the object's own setters can still change each value,
 * so an instance is not fixed once built.
 */
package com.dravano.platform.entity;

import java.io.Serializable;

//三方统计信息
public class ThirdInfo implements Serializable {
    private String kochavaId;
    private String adid;
    private String firebaseToken;
    private String appsFlyerId;

    /**
     * Copies the builder's string references now, so changing the builder afterwards does not
     * alter an instance that has already been built.
     */
    public ThirdInfo(Builder builder) {
        this.firebaseToken = builder.firebaseToken;
        this.appsFlyerId = builder.appsFlyerId;
        this.adid = builder.adid;
        this.kochavaId = builder.kochavaId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getAdid() {
        return adid;
    }

    public String getAppsFlyerId() {
        return appsFlyerId;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public String getKochavaId() {
        return kochavaId;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAppsFlyerId(String appsFlyerId) {
        this.appsFlyerId = appsFlyerId;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public void setKochavaId(String kochavaId) {
        this.kochavaId = kochavaId;
    }


    public static class Builder {
        private String firebaseToken;
        private String appsFlyerId;
        private String adid;
        private String kochavaId;

        public Builder adid(String adid) {
            this.adid = adid;
            return this;
        }

        /**
         * Despite the short name, this fills appsFlyerId.
         */
        public Builder afID(String appsFlyerId) {
            this.appsFlyerId = appsFlyerId;
            return this;
        }

        public ThirdInfo build() {
            return new ThirdInfo(this);
        }

        public Builder firebaseToken(String firebaseToken) {
            this.firebaseToken = firebaseToken;
            return this;
        }

        public Builder kochavaId(String kochavaId) {
            this.kochavaId = kochavaId;
            return this;
        }
    }
}
