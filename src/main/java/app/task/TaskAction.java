/*
 * Declares work that returns a possibly null result or fails with TaskException.
 */
package app.task;

import androidx.annotation.Nullable;

public interface TaskAction<Result> {
    @Nullable
    Result execute() throws TaskException;
}
