package com.weltalia.one.model.match;

/**
 * Speed-match queue state: the number waiting and this user's position.
 */
public class MatchQueueInfo {
    private int count;
    private int index;

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }
}
