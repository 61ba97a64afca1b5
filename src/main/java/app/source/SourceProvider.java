package app.source;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

/**
 * SourceUri提供者
 */
@AnyThread
public interface SourceProvider {
    /**
     * 通过position 索引数，获得UriSource 的实体对象
     */
    @Nullable UriSource getSource(int position);
}
