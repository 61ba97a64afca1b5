package handler;

/** Type of the handler a plugin.ViewCallback is given (no member is called on it). */
public interface PluginHandler {
}
