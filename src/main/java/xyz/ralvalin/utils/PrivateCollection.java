/*
 * Declares only the adding and removing of a single element.
 */
package xyz.ralvalin.utils;

public interface PrivateCollection<T> {

    @SuppressWarnings("unused")
    void add(T element);

    void remove(T element);
}
