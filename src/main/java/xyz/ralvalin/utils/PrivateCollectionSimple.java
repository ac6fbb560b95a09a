package xyz.ralvalin.utils;

import java.util.Collection;

/**
 * A <code>PrivateCollection</code> whose adds and removes go to the backing collection.
 */
public class PrivateCollectionSimple<T> implements PrivateCollection<T> {

    private final Collection<T> backingCollection;

    /**
     * Keeps the given collection itself, so adds and removes go straight to it and its owner sees
     * them.
     */
    public PrivateCollectionSimple(Collection<T> backingCollection) {
        this.backingCollection = backingCollection;
    }

    @Override
    public void add(T element) {
        backingCollection.add(element);
    }

    @Override
    public void remove(T element) {
        // Collection.remove drops at most one equal element.
        backingCollection.remove(element);
    }
}
