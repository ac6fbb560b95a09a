package xyz.ralvalin.tuples;

import java.util.Iterator;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Supplier;

/**
	@param <T>
	The data type of the elements.
*/
@SuppressWarnings("DuplicatedCode")
public record Pair<T>(T e0, T e1) implements Iterable<T> {

    /**
        Creates a pair by calling the provided {@code Supplier} two times.

        @param supplier
            A {@link Supplier} used to provide the elements of the pair.
    */
    @SuppressWarnings("unused")
    public Pair(Supplier<T> supplier) {
        // The supplier is called exactly twice, first for e0 and then for e1, so a stateful
        // supplier gives two distinct elements in that order.
        this(supplier.get(), supplier.get());
    }

    /**
        Creates a pair by calling the provided {@code IntFunction} two times.
        The function receives the {@code int} indexes {0,1} of the elements of the pair.

        @param supplier
        An {@link IntFunction} with accepted values {0,1}, associated with the two elements
            of the pair.
    */
    @SuppressWarnings("unused")
    public Pair(IntFunction<T> supplier) {
        // Index 0 is evaluated before index 1, so side effects in the function follow element
        // order.
        this(supplier.apply(0), supplier.apply(1));
    }

    /**
        Returns one of the elements of the pair, based
            on the index specified.
        The two possible values for the index are {0,1}.
        Any index other than 0 returns the second element.

        @return An element of the pair.
    */
    @SuppressWarnings("unused")
    public T get(int i) {
        // Any index other than 0, including negatives or 2, yields e1; no bounds check is made.
        return (i==0) ? e0 : e1;
    }

    /**
        Returns True if the provided element is present in the pair,
            False otherwise.
    */
    @SuppressWarnings("unused")
    public boolean contains(T element) {
        // Calls equals on the stored elements, so a null e0 or e1 throws NullPointerException,
        // while a null argument just compares unequal.
        return (e0.equals(element) || e1.equals(element));
    }

    /**
        When an element is part of the pair,
            returns the other element.
        Outside that scenario, throws an exception.

        @param element An element present in the pair.
        @return The other element of the pair.
    */
    @SuppressWarnings("unused")
    public T other(T element) {
        // Equality is tested against e0 first, so when both elements are equal to the argument the
        // result is e1.
        if (element.equals(e0)) {
            return e1;
        } else if (element.equals(e1)) {
            return e0;
        }
        // Reached only when the argument equals neither element.
        throw new IllegalArgumentException("Element "+element+" does not belong to pair "+this);
    }

    /**
        When an element is part of the pair,
            returns the index at which it occurs in the pair.
        Outside that scenario, throws an exception.

        @param element An element present in the pair.
        @return The index of the element in the pair.
    */
    @SuppressWarnings("unused")
    public int index(T element) {
        // When both elements are equal, the index 0 is returned.
        if (e0.equals(element)) {
            return 0;
        } else if (e1.equals(element)) {
            return 1;
        }
        throw new IllegalArgumentException("Element "+element+" does not belong to pair "+this);
    }

    /**
        Returns a new pair with a {@link Function} applied to the elements
            of the original pair, transforming them into other elements.
        It is permissible for the new element to have a different
            data type than the original type.

        @param function The function to apply, which defines
            how to transform an element T into an element E.
        @param <E>
            The new data type of the elements inside the mapped pair.
        @return A new {@code Pair<E>} containing the mapped elements.
    */
    @SuppressWarnings("unused")
    public<E> Pair<E> map(Function<T, E> function) {
        // The function is applied to e0 before e1.
        return new Pair<E>(function.apply(e0), function.apply(e1));
    }

    /**
        Executes an operation on the elements of the pair.

        @param action The {@link Consumer} that defines the action to execute.
    */
    @Override
    public void forEach(Consumer<? super T> action) {
        action.accept(e0);
        action.accept(e1);
    }

    /**
        Returns a new pair with
            the positions of two elements swapped.

        @return A new {@code Pair<T>} containing the swapped elements.
    */
    @SuppressWarnings("unused")
    public Pair<T> swapped() {
        return new Pair<>(e1, e0);
    }

    /**
        An override of the {@link Record#toString} with a parenthetical representation.

        @return A {@code String} containing a parenthetical representation of the pair.
    */
    @Override
    public String toString() {
        // Calls toString on each element, so a null element throws NullPointerException here.
        return "(" + e0.toString() + "," + e1.toString() + ")";
    }

    /**
        A custom class to iterate through the elements of a pair.
        The two possible values for the index are {0,1}.
    */
    class PairElementIterator implements Iterator<T> {

        /** Iterator's internal index counter. */
        int iNext = 0;

        /**
            Verifies if there's a next element in the pair.

            @return True if there's a next element in the pair,
                False otherwise.
        */
        @Override
        public boolean hasNext() {
            // The iterator always yields exactly two elements, e0 then e1.
            return iNext < 2;
        }

        /**
            Moves to the next element in the iteration.

            @return The next element inside the pair.
        */
        @Override
        public T next() {
            // Calling next past the end does not throw NoSuchElementException; it keeps returning
            // e1 because get maps every index above 0 to e1.
            return get(iNext++);
        }
    }

    /**
        This method does not check for concurrent modification.

        @return Creates a {@link PairElementIterator} for the pair.
    */
    @Override
    public Iterator<T> iterator() {
        // Each call returns a fresh iterator starting at e0.
        return new PairElementIterator();
    }

}
