package app.task;

/**
 * 可抛出异常的处理(TaskException)
 */
public interface ThrowingRunnable {
    /**
     * 执行异常相关的操作
     * @throws TaskException 在操作执行过程中，可能会抛出异常
     */
    void execute() throws TaskException;
}
