/*
 * Keeps a read-only reactive set that is the union of several source sets. The constructor copies
 * every source into an insertion-ordered set and subscribes one shared listener to each source.
 * Add events insert items that are missing, and remove events drop an item only if no source still
 * holds it. Subscribers attach to the union's own events.
 */
package xyz.ralvalin.reactions.collections;

import com.google.common.collect.ForwardingSet;

import java.util.Set;

import xyz.ralvalin.functions.A1;
import xyz.ralvalin.reactions.Reactions;
import xyz.ralvalin.utils.Utils;

public class ReactiveSetUnion<T> extends ForwardingSet<T> implements ReactiveSet<T> {

	private final Set<ReactiveSet<? extends T>> sources;
	private final ReactiveSet<T> union;
	private final ReactiveSet<T> unionReadOnly;

	private final A1<EventCollection<? extends T>> actionOnEvent = this::processEvent;

	@SafeVarargs
	public ReactiveSetUnion(ReactiveSet<? extends T>... sources) {
		// Set.of rejects duplicates and nulls, so passing the same source twice throws
		// IllegalArgumentException.
		this.sources = Set.of(sources);
		union = ReactiveSetBacked.withLinkedHashSet();
		for (ReactiveSet<? extends T> set : sources) {
			union.addAll(set);
			set.onEvent().add(Utils.cast(actionOnEvent));
		}
		unionReadOnly = union.asReadOnly();
	}


	@Override
	protected Set<T> delegate() {
		return unionReadOnly;
	}

	@Override
	public Reactions<EventCollection<T>> onEvent() {
		return unionReadOnly.onEvent();
	}

	private <E extends T> void processEvent(EventCollection<E> event) {
		if(event instanceof EventCollectionAdd<E> e) {
			var item = e.item();
			if(!union.contains(item)) union.add(item);
		}
		// Example: with A = {x} and B = {x}, removing x from A leaves x in the union because B
		// still contains it.
		if(event instanceof EventCollectionRemove<E> e) {
			var item = e.item();
			// An item leaves the union only when no source contains it any more.
			if(sources.stream().noneMatch(set -> set.contains(item))) union.remove(item);
		}
	}

}
