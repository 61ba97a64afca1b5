package ui;

/** Type of the view a plugin.ViewCallback attaches (no member is called on it). */
public interface PluginView {
}
