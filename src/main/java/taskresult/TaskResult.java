/*
 * A task's outcome: whether it succeeded, and JSON data if there is any.
 */
package taskresult;

import androidx.annotation.Nullable;

import session.SessionSettings;

public interface TaskResult {
    boolean isSuccess();

    @Nullable
    SessionSettings getData();
}
