/*
 * An empty base class that declares no fields or methods for subclasses.
 */
package activity;

public class BaseResult {
}
