package app.task;

import androidx.annotation.Nullable;

/**
 * 有一个参数，没有返回的接口
 */
public interface ArgConsumer<Argument> {

    /**
     * 执行这个方法，需要传一个参数
     * @param arg 输入参数
     */
    void accept(@Nullable Argument arg);
}
