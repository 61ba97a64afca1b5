/*
 * Queue whose elements can report a priority by their index.
 */
package util.queue;

public interface IndexedQueue<T> extends Queue2<T> {

	int priorityOf(final int index);
}
