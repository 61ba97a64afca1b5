package app.task;

import androidx.annotation.AnyThread;

/**
 * 同步任务
 */
@AnyThread
public interface Task2<Result> {
    /**
     * 运行该任务
     * @throws TaskException 运行该任务可能抛出的异常
     */
    void run() throws TaskException;

    /**
     * 重置任务
     */
    void reset();
}
