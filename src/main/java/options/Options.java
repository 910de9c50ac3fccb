/*
 * Holds chosen values for options and serves as a Key whose digest, equality and hash all come
 * from that map.
 */
package options;

import java.security.MessageDigest;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {
    public final CachedHashCodeArrayMap<Option<?>, Object> values =
            new CachedHashCodeArrayMap<Option<?>, Object>();

    @Override
    @SuppressWarnings("unchecked")
    public void updateDigest(MessageDigest messageDigest) {
        // Feeds every option's key bytes and value into the digest.
        for (int i = 0; i < values.size(); i++) {
            Option<?> key = values.keyAt(i);
            Object value = values.valueAt(i);

            Option.Updater<Object> updater = (Option.Updater<Object>) key.updater;
            // Caches the key's encoded bytes on the Option so later digests skip the encoding.
            if (key.keyBytes == null) {
                key.keyBytes = key.key.getBytes(CHARSET);
            }
            updater.update(key.keyBytes, value, messageDigest);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Option<T> option) {
        // An absent option yields its default; a present one yields its stored value, even null,
        // so storing null overrides a non-null default.
        return values.containsKey(option) ? (T) values.getOrDefault(option, null) : option.value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            // Equality compares options by key along with their stored values.
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" +
                "values=" + values + '}';
    }
}
