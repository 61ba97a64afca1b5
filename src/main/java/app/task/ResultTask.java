/*
 * Runs one piece of work synchronously on the calling thread and keeps what it returns. run tries
 * the four work slots in their fixed order and stores the return value only when it is non-null,
 * so a null return leaves an earlier result in place. The only constructor fills the action slot,
 * and the static of wraps it as a Task2. A TaskException thrown by the action passes straight out
 * of run.
 */
package app.task;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 同步任务(在这里同步任务依然不使用多线程，所以是同步任务)
 */
@AnyThread
public final class ResultTask<Argument, Result> implements Task2<Result> {

    /**
     * Written inside a synchronized block in run; the action and consumer branches never change
     * it.
     */
    @Nullable
    public Result result;

    //任务运行对象(按 ThrowingRunnable， ArgConsumer， Supplier，ArgFunction 的顺序，只执行第一个非空的对象)
    @Nullable
    public final ThrowingRunnable action;

    @Nullable
    public final ArgConsumer<Argument> consumer;

    @Nullable
    public final Supplier<Result> supplier;

    @Nullable
    public final ArgFunction<Argument, Result> function;

    @Nullable
    public final Argument argument;

    /**
     * 创建一个运行没参数，没返回值的任务对象
     * @param action 待运行的任务
     */
    public ResultTask(@NonNull ThrowingRunnable action) {
        // Only the action slot is set, so run takes its first branch, which returns null and
        // leaves result untouched.
        this.action = action;
        this.consumer = null;
        this.supplier = null;
        this.function = null;
        this.argument = null;
    }


    @Override
    public final void run() throws TaskException {
        //设置返回对象
        final Result returned;
        if (action != null) {
            action.execute();
            returned = null;
        } else if (consumer != null) {
            consumer.accept(argument);
            returned = null;
        } else if (supplier != null) {
            returned = supplier.get();
        } else if (function != null) {
            returned = function.apply(argument);
        } else {
            returned = null;
        }
        //只保存非空的返回对象
        if (returned != null) {
            synchronized (this) {
                result = returned;
            }
        }
    }

    @Override
    public final synchronized void reset() {
    }

    /**
     * 根据给定的执行对象，创建一个严格的同步任务
     * @param action 待运行的任务
     * @return 同步任务
     */
    public static @NonNull Task2<?> of(@NonNull ThrowingRunnable action) {
        return new ResultTask<>(action);
    }

}
