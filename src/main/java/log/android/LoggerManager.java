/*
 * Holds a shared INSTANCE, built at class load, whose AndroidLoggerFactory is handed out as the
 * LoggerProvider; getClassName reports that factory's class name.
 */
package log.android;

import logapi.LoggerProvider;

public class LoggerManager {

    public static final LoggerManager INSTANCE = new LoggerManager();

    public static LoggerManager getInstance() {
        return INSTANCE;
    }

    public final LoggerProvider factory;

    public static String version = "1.6.99";

    public static final String className = AndroidLoggerFactory.class.getName();

    public LoggerManager() {
        factory = new AndroidLoggerFactory();
    }

    public LoggerProvider getFactory() {
        return factory;
    }

    public String getClassName() {
        return className;
    }
}
