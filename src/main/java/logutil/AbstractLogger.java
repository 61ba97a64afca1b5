/*
 * Base for serializable Logger2 implementations that keep a name for getName.
 */
package logutil;

import java.io.Serializable;

import logapi.Logger2;

public abstract class AbstractLogger implements Logger2, Serializable {
    protected String name;

    public String getName() {
        return name;
    }
}
