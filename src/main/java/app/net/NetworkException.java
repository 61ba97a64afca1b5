/*
 * Checked exception carrying a NetworkError with its message and optional cause; both constructors
 * require the error, and getError returns the public error field.
 */
package app.net;

import androidx.annotation.NonNull;

import app.sketch.request.NetworkError;

public class NetworkException extends Exception {

    /**
     * Public and not final, so it can be replaced after construction.
     */
    @NonNull
    public NetworkError error;

    public NetworkException(@NonNull String message, @NonNull NetworkError error) {
        super(message);
        this.error = error;
    }

    public NetworkException(@NonNull String message, @NonNull Throwable cause, @NonNull NetworkError error) {
        super(message, cause);
        this.error = error;
    }

    /**
     * Get the error passed to this exception.
     *
     * @return The {@link NetworkError} instance.
     */
    @NonNull
    public NetworkError getError() {
        return this.error;
    }
}
