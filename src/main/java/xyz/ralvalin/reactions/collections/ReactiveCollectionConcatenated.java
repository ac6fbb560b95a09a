package xyz.ralvalin.reactions.collections;

import java.util.Arrays;
import java.util.List;

import xyz.ralvalin.functions.A1;
import xyz.ralvalin.reactions.Dispatcher;
import xyz.ralvalin.reactions.Reactions;
import xyz.ralvalin.utils.CollectionConcatenated;
import xyz.ralvalin.utils.Utils;

/**
 * Manages a read-only <code>ReactiveCollection</code> consisting of a concatenation of
 * a list of other <code>ReactiveCollection</code>s.
 * (Think about it more as a view than a full-fledged collection.)
 * If an element (representing an object) occurs in any of the sub-collections,
 * it will appear in the consolidated collection.
 */
public class ReactiveCollectionConcatenated<T> extends CollectionConcatenated<T> implements ReactiveCollection<T> {


	/**
	 * Kept separately from the superclass copy so each part's typed event source stays reachable.
	 */
	protected final List<ReactiveCollection<? extends T>> parts;
	/**
	 * Held in a field because Dispatcher keeps reactions weakly; a lambda passed inline would be
	 * collectable and events would stop arriving.
	 */
	private final A1<EventCollection<T>> actionOnEvent = this::processEvent;


	protected ReactiveCollectionConcatenated(List<ReactiveCollection<? extends T>> parts) {
		super(Utils.cast(parts));
		this.parts = parts;

		// Every part's events are forwarded unchanged, so listeners see each part's change as a
		// change of the concatenation.
		parts.forEach(part -> part.onEvent().add(Utils.cast(actionOnEvent)));
	}


	@SafeVarargs
	public static <T> ReactiveCollectionConcatenated<T> of(ReactiveCollection<? extends T>... parts) {
		// The array is wrapped, not copied, so the parts list has the fixed length given here.
		return new ReactiveCollectionConcatenated<>(Arrays.asList(parts));
	}

	private void processEvent(EventCollection<T> event) {
		dispatcherEvent.fire(event);
	}

	/**
	 * Initialised before any event can arrive, since part events only come after construction
	 * finishes.
	 */
	private final Dispatcher<EventCollection<T>> dispatcherEvent = new Dispatcher<>();

	@Override
	public Reactions<EventCollection<T>> onEvent() {
		return dispatcherEvent.reactions();
	}

}
