package app.model;

/** Type of the model a plugin.ViewCallback exposes (no member is called on it). */
public interface DataModel {
}
