/*
 * Holds constants shared across the app; it cannot be instantiated.
 */
package config;

/**
 * App-wide constants.
 */
public final class AppConstants {
    /**
     * Language code used when no other language has been chosen.
     */
    public static final String DEFAULT_LANGUAGE = "en";

    private AppConstants() {
    }
}
