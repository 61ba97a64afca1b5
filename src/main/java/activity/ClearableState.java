/*
 * Base type whose onCleared hook does nothing unless a subclass overrides it.
 */
package activity;

public class ClearableState {

    public void onCleared() {
    }
}
