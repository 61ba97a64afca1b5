package app.base;

public interface Storage {
    /** Starts loading on the IO pool, once. */
    void load();

    boolean isLoaded();
}
