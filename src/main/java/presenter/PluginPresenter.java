package presenter;

/** Type of the presenter a plugin.ViewCallback attaches (no member is called on it). */
public interface PluginPresenter {
}
