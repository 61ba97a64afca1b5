/*
 * Callback contract that hands a RequestResult, declared non-null, to a single onResult method.
 */
package callback;

import androidx.annotation.NonNull;

import request.RequestResult;

public interface ResultCallback2 {
    void onResult(@NonNull RequestResult result);
}
