package app.task;

import androidx.annotation.Nullable;

/**
 * 有一个参数，有返回的接口
 */
public interface ArgFunction<Argument, Result> {

    /**
     * 返回一个对象，这个方法还有输入参数
     * @param argument 输入参数
     * @return 返回对象
     */
    @Nullable Result apply(@Nullable Argument argument);
}
