/*
 * Generic marker interface over element type E that declares no members.
 */
package app.util.collection;

public interface ElementContainer<E> {
}
