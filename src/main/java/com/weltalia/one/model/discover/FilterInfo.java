/*
 * Holds two lists of dictionary entries, one under tag_language and one under tag_region, keeping
 * the snake_case names on both fields and accessors. Both are public and start null.
 */
package com.weltalia.one.model.discover;

import com.weltalia.one.model.login.DictionaryInfo;

import java.util.List;

public class FilterInfo {

    /**
     * 语言
     */
    public List<DictionaryInfo> tag_language;

    /**
     * 地域
     */
    public List<DictionaryInfo> tag_region;

    public List<DictionaryInfo> getTag_language() {
        return tag_language;
    }

    public List<DictionaryInfo> getTag_region() {
        return tag_region;
    }

    public void setTag_language(List<DictionaryInfo> tag_language) {
        this.tag_language = tag_language;
    }

    public void setTag_region(List<DictionaryInfo> tag_region) {
        this.tag_region = tag_region;
    }
}
