/*
 * Chooses between a discarding store and a Context-backed persistent one.
 */
package app.storage;

import android.content.Context;

public class StoreFactory {
    public static Store createNoOp() { return new NoOpStore(); }

    public static Store createPersistent(Context c) {
        return new PersistentStore(c);
    }
}
