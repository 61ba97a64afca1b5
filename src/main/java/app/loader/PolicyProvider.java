/*
 * Callback choosing a CachePolicy per request tag, given whether loading succeeded and the element
 * received.
 */
package app.loader;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.data.DataElement;

@AnyThread
public interface PolicyProvider {

    @NonNull
    @WorkerThread
    CachePolicy getPolicy(int tag, boolean success, @NonNull DataElement data);
}
