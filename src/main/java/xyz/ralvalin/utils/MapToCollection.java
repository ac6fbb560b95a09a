/*
 * Maps each key in a HashMap to a collection that the factory builds on the first setFor call for
 * that key. Later calls return the same instance.
 */
package xyz.ralvalin.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import xyz.ralvalin.functions.interfaces.Function1;

public class MapToCollection<K, V, S extends Collection<V>> {

    private final Map<K, S> map = new HashMap<>();
    private final Function1<? extends S, ? super K> factory;

    @SuppressWarnings({"unused", "WeakerAccess"})
    public MapToCollection(Function1<? extends S, ? super K> factory) {
        this.factory = factory;
    }

    /**
     * computeIfAbsent passes the key to factory.at only when no collection is stored yet.
     */
    public S setFor(final K key) {
        //noinspection SuspiciousMethodCalls
        return map.computeIfAbsent(key, factory::at);
    }

    @SuppressWarnings("unused")
    public boolean contains(final K key, final V value) {
        final S set = map.get(key);
        // Unlike setFor, a query never creates a collection.
        if (set == null)
            return false;
        return set.contains(value);
    }
}
