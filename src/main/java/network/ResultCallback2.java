/*
 * A callback that receives either an ErrorItem on failure or the typed response on success.
 */
package network;

import com.dravano.platform.entity.ErrorItem;

/**
 * <pre>
 *     desc   : 自定义接口
 * </pre>
 */
public interface ResultCallback2<T> {

    void onError(ErrorItem errorItem);

    void onSuccess(T response);
}
