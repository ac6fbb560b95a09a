/*
 * Mirrors ObjectSet's indexing by class, superclass and interface, but stores each index in a
 * ReactiveSet built by ReactiveSetBacked.withHashSet. MapToCollection creates the per-class sets
 * on first use and keeps them. Every query returns a read-only view obtained from asReadOnly,
 * never the writable set.
 */
package xyz.ralvalin.utils;

import java.util.Collection;

import xyz.ralvalin.reactions.Reactive;
import xyz.ralvalin.reactions.collections.ReactiveSet;
import xyz.ralvalin.reactions.collections.ReactiveSetBacked;

public class ReactiveObjectSet<T> implements Reactive {

    private final Class<T> baseClass;
    private final ReactiveSet<T>                          objects               = ReactiveSetBacked.withHashSet();
    /**
     * Fields initialize in declaration order, so objects exists before this line runs; all() hands
     * out this one instance every time.
     */
    private final ReactiveSet<T>                          objectsReadOnly       = objects.asReadOnly();
    /**
     * The factory ignores the class and returns a fresh hash-backed set for each new key.
     */
    private final MapToCollection<Class<?>, T, ReactiveSet<T>> objectsByType         = new MapToCollection<>(c -> ReactiveSetBacked.withHashSet());
    private final MapToCollection<Class<?>, T, ReactiveSet<T>> objectsByExactClass   = new MapToCollection<>(c -> ReactiveSetBacked.withHashSet());

    public ReactiveObjectSet(Class<T> baseClass) {
        this.baseClass = baseClass;
    }

    @SuppressWarnings("unchecked")
    public ReactiveObjectSet() {
        // With Object as the base, the walk in add climbs the full superclass chain.
        this((Class<T>) Object.class);
    }

    public final void add(T object) {
        Class<?> c = object.getClass();

        objects.add(object);
        if (!c.isAnonymousClass()) {
            objectsByExactClass.setFor(c).add(object);
        }
        // The walk stops before baseClass, so neither it nor its interfaces get an index set.
        while (c != baseClass) {
            if (!c.isAnonymousClass()) {
                objectsByType.setFor(c).add(object);
            }
            for (Class<?> i : c.getInterfaces()) {
                objectsByType.setFor(i).add(object);
            }
            c = c.getSuperclass();
        }
    }

    @SafeVarargs
    @SuppressWarnings("unused")
    public final void add(T... objects) {
        for (T object : objects) {
            add(object);
        }
    }

    @SuppressWarnings("unused")
    public final void addAll(Collection<? extends T> objects) {
        objects.forEach(this::add);
    }

    public final void remove(T object) {
        Class<?> c = object.getClass();

        objects.remove(object);
        if (!c.isAnonymousClass()) {
            // setFor creates an empty set when none exists, so removing an object that was never
            // added still creates and keeps sets for its classes.
            objectsByExactClass.setFor(c).remove(object);
        }
        while (c != baseClass) {
            if (!c.isAnonymousClass()) {
                objectsByType.setFor(c).remove(object);
            }
            for (Class<?> i : c.getInterfaces()) {
                objectsByType.setFor(i).remove(object);
            }
            c = c.getSuperclass();
        }
    }

    public final ReactiveSet<T> all() {
        return objectsReadOnly;
    }

    public final ReactiveSet<T> ofType(Class<?> c) {
        // Asking about a class that has no objects yet creates and keeps its set, so later adds of
        // that class show up through the returned view.
        return objectsByType.setFor(c).asReadOnly();
    }

    public final ReactiveSet<T> ofExactClass(Class<?> c) {
        return objectsByExactClass.setFor(c).asReadOnly();
    }

}
