/*
 * Serializable bean for one server dictionary entry. Every getter returns the field as last set,
 * with no checks: strings start as null, the ints dictSort, weight and index start as 0, and
 * selected starts as false. Serializable lets a whole entry travel in an Intent or Bundle extra.
 * SpeedHeadInfo extends it without adding fields.
 */
package com.weltalia.one.model.login;

import java.io.Serializable;

/**
 * A dictionary entry from the server (languages, regions, images): dictKey is the code sent back,
 * dictValue the text or URL shown. selected and index are screen state, set by the pickers.
 */
public class DictionaryInfo implements Serializable {

    private String id;
    private String dictKey;
    private String dictValue;
    private String dictLabel;
    private int dictSort;
    private String dictType;
    private int weight;
    /**
     * Not filled by the server mapping on its own account. It stays false until a picker calls
     * setSelected.
     */
    private boolean selected;
    /**
     * Defaults to 0, so an entry a picker never touched cannot be told apart from one at position
     * 0.
     */
    private int index;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDictKey() {
        return dictKey;
    }

    public void setDictKey(String dictKey) {
        this.dictKey = dictKey;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public String getDictLabel() {
        return dictLabel;
    }

    public void setDictLabel(String dictLabel) {
        this.dictLabel = dictLabel;
    }

    public int getDictSort() {
        return dictSort;
    }

    public void setDictSort(int dictSort) {
        this.dictSort = dictSort;
    }

    public String getDictType() {
        return dictType;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
