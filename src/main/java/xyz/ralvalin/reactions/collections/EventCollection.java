package xyz.ralvalin.reactions.collections;

import java.util.Collection;

import xyz.ralvalin.reactions.Event;

/**
 * A change of one item of a reactive collection.
 */
public interface EventCollection<T> extends Event {

	/**
	 * The element the change concerns, as given to add or remove.
	 */
	T item();

	/**
	 * Makes the same change on the given collection.
	 */
	void replicateOn(Collection<? super T> collection);
}
