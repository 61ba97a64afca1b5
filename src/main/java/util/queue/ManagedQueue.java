/*
 * Combines IndexedQueue with ElementContainer and adds no members of its own.
 */
package util.queue;

import app.util.collection.ElementContainer;

public interface ManagedQueue<T> extends IndexedQueue<T>, ElementContainer {

}
