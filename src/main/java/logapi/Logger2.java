/*
 * Logging calls at four levels; warn can fill a format with one or two arguments.
 */
package logapi;

public interface Logger2 {
    void debug(String msg);

    void info(String msg);

    void warn(String msg);

    void warn(String format, Object arg);

    void warn(String format, Object arg1, Object arg2);

    void error(String msg);

    void error(String msg, Throwable t);
}
