/*
 * Lists ten lifecycle stages in order, from ATTACH through DETACH, including view creation and
 * destruction.
 */
package lifecycle;

public enum LifecycleEvent {
    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH;

    LifecycleEvent() {
    }
}
