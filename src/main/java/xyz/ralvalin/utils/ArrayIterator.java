package xyz.ralvalin.utils;

import java.util.Iterator;

/**
     An iterator over an array.

     @param <T>
         The data type of the contents of the array
*/
public class ArrayIterator<T> implements Iterator<T> {

    /** Instance attributes representing the array, the number of elements to iterate and the next index. */
    private final T[] array;
    /**
     * Count of leading elements to visit; elements at n and beyond are never returned.
     */
    private final int n;
    private int next = 0;

    /**
         Creates an iterator over the first {@code n} elements of the array.

         @param array The array whose contents will be iterated.
         @param n
             The number of elements of the array to iterate through.
    */
    public ArrayIterator(T[] array, int n) {
        this.array = array;
        this.n = n;
    }

    /**
         Array iterator that creates an iterator from a whole array,
             by using {@link #ArrayIterator(Object[], int)}.

         @param array The array whose contents will be iterated.
    */
    public ArrayIterator(T[] array) {
        this(array, array.length);
    }

    /** Verifies if there's a next element in the iterator.
         @return True if there's a next element in the iterator, False otherwise.
     */
    @Override
    public boolean hasNext() {
        // Ignores the array length, so an n larger than the array makes next throw
        // ArrayIndexOutOfBoundsException.
        return next < n;
    }

    /** Gets the next element from the iterator.
         @return The next element from the iterator.
    */
    @Override
    public T next() {
        // Past the end this throws ArrayIndexOutOfBoundsException only once next reaches the array
        // length.
        return array[next++];
    }

}
