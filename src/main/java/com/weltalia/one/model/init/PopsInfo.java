/*
 * Serializable popup entry: ids for itself and its rule, a code and a page code, a name, a jump
 * link, an ext string and two int kinds, bizType and type. The fields are public and also exposed
 * through plain accessors, so a parser can fill them either way, and nothing validates them.
 */
package com.weltalia.one.model.init;

import java.io.Serializable;

public class PopsInfo implements Serializable {
    /**
     * Both int fields, this one and type, default to 0 when never set, so a 0 cannot be told apart
     * from a missing value.
     */
    public int bizType;
    public String code;
    /**
     * A free-form string that is not parsed here; any structure inside it must be decoded by
     * whoever reads it.
     */
    public String ext;
    public String id;
    public String jumpLink;
    public String name;
    public String pageCode;
    public String ruleId;
    public int type;

    public int getBizType() {
        return bizType;
    }

    public String getCode() {
        return code;
    }

    public String getExt() {
        return ext;
    }

    public String getId() {
        return id;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public String getName() {
        return name;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getRuleId() {
        return ruleId;
    }

    public int getType() {
        return type;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
