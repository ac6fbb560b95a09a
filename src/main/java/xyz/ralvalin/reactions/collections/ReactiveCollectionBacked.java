package xyz.ralvalin.reactions.collections;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

import xyz.ralvalin.reactions.Dispatcher;
import xyz.ralvalin.reactions.Reactions;
import xyz.ralvalin.utils.Utils;

/**
 * Keeps its elements in the backing collection and fires an event for every change made through
 * it, only when the backing collection really changed.
 */
public class ReactiveCollectionBacked<T> extends AbstractCollection<T> implements ReactiveCollection<T> {

	private final Collection<T> backing;
	private final Dispatcher<EventCollection<T>> dispatcherEvent = new Dispatcher<>();

	/**
	 * The backing collection is kept, not copied, so changes made directly on it fire no events.
	 */
	protected ReactiveCollectionBacked(Collection<T> backing) {
		this.backing = backing;
	}

	@Override
	public int size() {
		return backing.size();
	}

	@Override
	public boolean contains(Object o) {
		return backing.contains(o);
	}

	@Override
	public boolean add(T item) {
		// The event fires on the calling thread, before add returns.
		boolean changed = backing.add(item);
		if (changed) dispatcherEvent.fire(new EventCollectionAdd<>(item));
		return changed;
	}

	@Override
	public boolean remove(Object item) {
		boolean changed = backing.remove(item);
		// The unchecked cast passes on the object given to remove, which only equals the removed
		// element.
		if (changed) dispatcherEvent.fire(new EventCollectionRemove<T>(Utils.cast(item)));
		return changed;
	}

	/**
	 * Removal through the iterator, which clear uses, fires as remove does.
	 */
	@Override
	public Iterator<T> iterator() {
		Iterator<T> iterator = backing.iterator();
		return new Iterator<>() {
			// The element returned by the latest next, which iterator.remove deletes.
			private T last;

			@Override
			public boolean hasNext() {
				return iterator.hasNext();
			}

			@Override
			public T next() {
				return last = iterator.next();
			}

			@Override
			public void remove() {
				// Removing before firing means a remove that throws, such as one with no prior
				// next, fires no event.
				iterator.remove();
				dispatcherEvent.fire(new EventCollectionRemove<>(last));
			}
		};
	}

	@Override
	public Reactions<EventCollection<T>> onEvent() {
		return dispatcherEvent.reactions();
	}
}
