/*
 * Maintains a read-only reactive subset of a source set, holding the elements that pass a filter.
 * The constructor copies the matching elements once and then listens to the source. Add and remove
 * events whose item passes the filter are replicated on an internal HashSet, and that set's own
 * events reach subscribers of this view.
 */
package xyz.ralvalin.reactions.collections;

import com.google.common.collect.ForwardingSet;

import java.util.Set;

import xyz.ralvalin.functions.A1;
import xyz.ralvalin.functions.F1;
import xyz.ralvalin.reactions.Reactions;

public class ReactiveSetFiltered<T> extends ForwardingSet<T> implements ReactiveSet<T> {

	private final ReactiveSet<T> setSource;
	private final ReactiveSet<T> setFiltered;
	private final ReactiveSet<T> setFilteredReadOnly;
	private final F1<Boolean, T> filter;

	/**
	 * Kept in a field so the subscription stays reachable while this object lives, because
	 * Dispatcher holds reactions only weakly.
	 */
	private final A1<EventCollection<T>> actionOnEvent = this::processEvent;

	public ReactiveSetFiltered(ReactiveSet<T> setSource, F1<Boolean, T> filter) {
		this.setSource = setSource;
		this.filter = filter;
		setFiltered = ReactiveSetBacked.withHashSet();
		for (T element : setSource) {
			if(filter.at(element)) setFiltered.add(element);
		}
		setSource.onEvent().add(actionOnEvent);
		setFilteredReadOnly = setFiltered.asReadOnly();
	}


	@Override
	protected Set<T> delegate() {
		return setFilteredReadOnly;
	}

	private void processEvent(EventCollection<T> event) {
		if(event instanceof EventCollectionAdd<T> e) {
			if(filter.at(e.item())) e.replicateOn(setFiltered);
		}
		// The filter is asked again when an element is removed, so it must give the same answer
		// for an element as it did when that element was added. Other event types are ignored.
		if(event instanceof EventCollectionRemove<T> e) {
			if(filter.at(e.item())) e.replicateOn(setFiltered);
		}
	}

	@Override
	public Reactions<EventCollection<T>> onEvent() {
		return setFilteredReadOnly.onEvent();
	}


}
