package app.process;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * 进程检查
 */
@AnyThread
public interface ProcessCheck {
	/**
	 * 比较当前进程和先前保存的进程的名称。
	 *
	 * @param context Application 或 Activity 上下文实例
	 * @return true 表示两名匹配, 否则不匹配
	 */
	boolean isMainProcess(@NonNull Context context);
}
