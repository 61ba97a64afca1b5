/*
 * An empty base class with no state or members to inherit.
 */
package activity;

public class BaseRepository {
}
