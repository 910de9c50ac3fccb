/*
 * Marker interface, typed by its content, that declares no members.
 */
package resource;

public interface Resource<T> {
}
