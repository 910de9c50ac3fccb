/*
 * Describes a named setting with a default value and an updater that writes it into a message
 * digest. Two options are the same whenever their keys match.
 */
package options;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
    /**
     * Adds nothing to the digest; of() uses it.
     */
    public static final Updater<Object> EMPTY_UPDATER =
            new Updater<Object>() {
                @Override
                public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
                    // Do nothing.
                }
            };

    public final String key;
    public final T value;
    public final Updater<T> updater;
    /**
     * Filled lazily by Options.updateDigest; a race only recomputes the same bytes.
     */
    public volatile byte[] keyBytes;

    public Option(String key, T value, Updater<T> updater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    @SuppressWarnings("unchecked")
    public static <T> Option<T> of(T value, String key) {
        return new Option<T>(key, value, (Updater<T>) EMPTY_UPDATER);
    }

    /**
     * Values and updaters are ignored: two options keyed "w" with defaults 1 and 2 are equal and
     * count as one key in Options.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof Option) {
            Option<?> otherOption = (Option<?>) other;
            return key.equals(otherOption.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    public interface Updater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
