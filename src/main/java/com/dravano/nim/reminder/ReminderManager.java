package com.dravano.nim.reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the total unread count of the conversations to the registered callbacks.
 */
public class ReminderManager {

    public static final int ID_SESSION = 0;

    private static final ReminderManager INSTANCE = new ReminderManager();

    private final List<UnreadNumChangedCallback> callbacks = new ArrayList<>();
    private final ReminderItem sessionItem = new ReminderItem(ID_SESSION);

    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged(ReminderItem item);
    }

    public static ReminderManager getInstance() {
        return INSTANCE;
    }

    public void updateSessionUnreadNum(int unreadNum) {
        sessionItem.setUnread(unreadNum);
        for (UnreadNumChangedCallback callback : new ArrayList<>(callbacks)) {
            callback.onUnreadNumChanged(sessionItem);
        }
    }

    public void registerUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        callbacks.remove(callback);
    }
}
