/*
 * Told when the app goes to the background and when it comes back to the foreground.
 */
package state;

public interface AppStateListener {
    void onBackground();

    void onForeground();
}
