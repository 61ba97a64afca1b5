/*
 * Describes one item as an array of Uris together with a count.
 */
package app.source;

import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * 一个条目（通过一组 Uri 指向内容)
 */
@AnyThread
public interface UriSource {
   @NonNull Uri[] getUris();

    int getCount();
}
