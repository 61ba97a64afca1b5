/*
 * Hands out a Logger2 for a given logger name.
 */
package logapi;

public interface LoggerProvider {
    Logger2 getLogger(String name);
}
