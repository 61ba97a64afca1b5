/*
 * Callable whose call declares no checked exception, so callers need no catch.
 */
package util.queue;

import java.util.concurrent.Callable;

public interface Task2<T> extends Callable<T> {

	@Override
	T call();
}
