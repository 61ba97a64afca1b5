package app.util;

import java.util.ArrayList;
import java.util.List;

public final class CollectionUtil {
    /** A snapshot of the list; a synchronized list is copied under its lock. */
    public static <T> List<T> copyList(List<T> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }
}
