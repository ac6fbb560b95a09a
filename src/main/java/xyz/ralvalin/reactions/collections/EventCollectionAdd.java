/*
 * Event for an added item; replaying it adds the item to another collection.
 */
package xyz.ralvalin.reactions.collections;

import java.util.Collection;

public record EventCollectionAdd<T>(T item) implements EventCollection<T> {

	@Override
	public void replicateOn(Collection<? super T> collection) {
		collection.add(item);
	}
}
