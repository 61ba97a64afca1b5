/*
 * Minimal queue contract: offer, poll, emptiness check and clear.
 */
package util.queue;

public interface Queue2<T> {

	boolean offer(T task);

	T poll();

	boolean isEmpty();

	void clear();
}
