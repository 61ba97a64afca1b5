package taskresult;

import androidx.annotation.Nullable;

public interface TaskResultHolder {
    /** Null until the task has a result. */
    @Nullable
    TaskResult getResult();
}
