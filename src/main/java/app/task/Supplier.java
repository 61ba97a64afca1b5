package app.task;

import androidx.annotation.Nullable;

/**
 * 没有参数，有返回的接口
 */
public interface Supplier<Result> {

    /**
     * 执行这个方法
     * @return 返回相关对象
     */
    @Nullable Result get();
}
