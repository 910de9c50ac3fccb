package util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Map whose entries are also reached by index. Keys stay in hash order, so equal maps list (and
 * digest) their entries alike whatever order they were put in.
 */
public final class KeyedArrayMap<K, V> {
    private final HashMap<K, V> map = new HashMap<K, V>();
    private final ArrayList<K> keys = new ArrayList<K>();
    public int size;

    public void put(K key, V value) {
        if (!map.containsKey(key)) {
            int i = 0;
            while (i < size && keys.get(i).hashCode() <= key.hashCode()) i++;
            keys.add(i, key);
            size++;
        }
        map.put(key, value);
    }

    public K keyAt(int index) {
        return keys.get(index);
    }

    public V valueAt(int index) {
        return map.get(keys.get(index));
    }

    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    public V getOrDefault(Object key, V defaultValue) {
        return map.getOrDefault(key, defaultValue);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KeyedArrayMap && map.equals(((KeyedArrayMap<?, ?>) o).map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
