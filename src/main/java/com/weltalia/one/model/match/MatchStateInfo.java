package com.weltalia.one.model.match;

/**
 * The match started by the speed-match entry: its id and type.
 */
public class MatchStateInfo {
    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
