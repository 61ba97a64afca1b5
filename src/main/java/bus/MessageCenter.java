package bus;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Registry of objects that receive app messages; a screen unregisters its view model when it closes. */
public class MessageCenter {
    private static final MessageCenter instance = new MessageCenter();
    private final Set<Object> subscribers = new CopyOnWriteArraySet<>();

    public static MessageCenter getDefault() {
        return instance;
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
