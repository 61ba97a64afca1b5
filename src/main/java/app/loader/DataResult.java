/*
 * Loader outcome exposing the loaded data element alongside the inherited Options settings.
 */
package app.loader;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.data.DataElement;
import app.sync.Options;

@AnyThread
public interface DataResult extends Options {

    @NonNull
    DataElement getData();
}
