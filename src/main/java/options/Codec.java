/*
 * Marker interface with a type parameter and no members to implement.
 */
package options;

public interface Codec<T> {
}
