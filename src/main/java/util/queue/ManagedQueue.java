package util.queue;

import base.Container2;

/**
 * Declares no members of its own. It only combines both contracts.
 */
public interface ManagedQueue<T> extends IndexedQueue<T>, Container2 {

}
