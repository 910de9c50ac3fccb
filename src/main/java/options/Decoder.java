/*
 * Codec for resources whose createDecoder builds a DecodeStrategy from Options.
 */
package options;

import resource.Resource;

public interface Decoder<T> extends Codec<Resource<T>> {

    DecodeStrategy createDecoder(Options options);
}
