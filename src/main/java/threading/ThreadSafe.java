/*
 * A marker interface with no members, annotated @AnyThread to mark implementers as callable from
 * any thread.
 */
package threading;

import androidx.annotation.AnyThread;

@AnyThread
public interface ThreadSafe {}
