/*
 * Marker interface that declares no members for implementers to supply.
 */
package options;

public interface DecodeStrategy {
}
