package xyz.ralvalin.utils;

import com.google.common.collect.Iterables;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
     A concatenation of several collections, viewed as one collection.

     @param <T>
         The data type of the elements in the collections.
*/
public class CollectionConcatenated<T> extends AbstractCollection<T> {

    /** A {@link List} that contains the concatenated collections of data types
         extending {@code T}. */
    private final List<Collection<? extends T>> parts;

    /**
         Creates a concatenated view of the collections in the given list.

         @param parts The list of collections to be concatenated.
    */
    public CollectionConcatenated(List<Collection<? extends T>> parts) {
        // The list is kept by reference, so later changes to it or to its collections show through
        // this view.
        this.parts = parts;
    }

    /**
         Creates a {@link CollectionConcatenated} from multiple collections of data types that extend {@code T}.

         @param parts
             The {@link Collection collections} of objects that extend {@code T}.
         @return A collection of data type {@link CollectionConcatenated}.
    */
    @SuppressWarnings("unused")
    public static <T> CollectionConcatenated<T> of(Collection<? extends T>... parts) {
        // Arrays.asList is fixed-size, so parts cannot be added or removed after creation.
        return new CollectionConcatenated<T>(Arrays.asList(parts));
    }

    /**
         Adding is not supported.

         @throws UnsupportedOperationException always.
        */
    @Override
    public boolean addAll(final Collection<? extends T> c) {
        // Rejected because a concatenated view has no single collection to add to.
        throw new UnsupportedOperationException();
    }

    /** Clears all the concatenated collections. */
    @Override
    public void clear() {
        for (Collection<? extends T> cs : parts) {
            // Each underlying collection is cleared in turn; an unmodifiable part throws and
            // leaves earlier parts already cleared.
            cs.clear();
        }
    }

    /**
         Verifies if {@link #iterator()} is empty.
         @return {@code true} if the {@link #iterator()} is empty, {@code false} otherwise.
    */
    @Override
    public boolean isEmpty() {
        // Avoids summing all sizes; it stops at the first nonempty part.
        return !iterator().hasNext();
    }

    /**
         Returns an iterator over the elements of all collections within {@code parts}, in order.

         @return An {@link Iterables#concat} iterator of the {@code parts} field.
    */
    @Override
    public Iterator<T> iterator() {
        // The iterator is built lazily over the current contents of every part.
        return Iterables.concat(parts).iterator();
    }

    /**
         Returns the total number of elements.

         @return The sum of the sizes of all collections within {@code parts}.
    */
    @Override
    public int size() {
        int size = 0;
        for (Collection<? extends T> cs : parts) {
            // The sum can overflow int when the parts together hold more than Integer.MAX_VALUE
            // elements.
            size += cs.size();
        }
        return size;
    }

}
