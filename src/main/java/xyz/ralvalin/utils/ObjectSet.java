/*
 * Keeps objects in insertion order and indexes each one under its runtime class and under every
 * superclass and directly implemented interface met while climbing toward the base class. ofType
 * and ofExactClass can then answer by multimap lookup. add and remove walk the same class chain,
 * so the set and both multimaps stay in step. Adding an object already present, or removing an
 * absent one, leaves the contents unchanged.
 */
package xyz.ralvalin.utils;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.SetMultimap;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ObjectSet<T> {

    private final Class<T> baseClass;
    private final Set<T>                objects               = new LinkedHashSet<>();
    private final SetMultimap<Class<?>, T> objectsByType         = LinkedHashMultimap.create();
    /**
     * Guava's LinkedHashMultimap keeps insertion order per key and holds an object at most once
     * under each key.
     */
    private final SetMultimap<Class<?>, T> objectsByExactClass   = LinkedHashMultimap.create();

    public ObjectSet(Class<T> baseClass) {
        this.baseClass = baseClass;
    }

    @SuppressWarnings("unused")
    public static ObjectSet<Object> ofObjectType() {
        return new ObjectSet<>(Object.class);
    }

    public final void add(T object) {
        Class<?> c = object.getClass();

        objects.add(object);
        // An anonymous class gets no entry of its own, but its superclasses and interfaces are
        // still indexed.
        if (!c.isAnonymousClass()) {
            objectsByExactClass.put(c, object);
        }
        // The walk stops at baseClass, so neither it nor its interfaces are indexed. getInterfaces
        // lists only directly declared interfaces, so the interfaces those extend are not indexed
        // either.
        while (c != baseClass) {
            if (!c.isAnonymousClass()) {
                objectsByType.put(c, object);
            }
            for (Class<?> i : c.getInterfaces()) {
                objectsByType.put(i, object);
            }
            c = c.getSuperclass();
        }
    }

    @SuppressWarnings("unused")
    @SafeVarargs
    public final void add(T... objects) {
        for (T object : objects) {
            add(object);
        }
    }

    @SuppressWarnings("unused")
    public final void addAll(Collection<T> objects) {
        objects.forEach(this::add);
    }

    public final void remove(T object) {
        Class<?> c = object.getClass();

        objects.remove(object);
        if (!c.isAnonymousClass()) {
            objectsByExactClass.remove(c, object);
        }
        // Follows the same chain as add, so every entry that add made is removed.
        while (c != baseClass) {
            if (!c.isAnonymousClass()) {
                objectsByType.remove(c, object);
            }
            for (Class<?> i : c.getInterfaces()) {
                objectsByType.remove(i, object);
            }
            c = c.getSuperclass();
        }
    }

    public final Set<T> all() {
        // The result is read-only, but it reflects later adds and removes.
        return Collections.unmodifiableSet(objects);
    }

    public final Set<T> ofType(Class<?> c) {
        // Guava's get returns a view even for a key it has never seen, so a class with no objects
        // gives an empty set rather than null.
        return Collections.unmodifiableSet(objectsByType.get(c));
    }

    public final Set<T> ofExactClass(Class<?> c) {
        return Collections.unmodifiableSet(objectsByExactClass.get(c));
    }

}
