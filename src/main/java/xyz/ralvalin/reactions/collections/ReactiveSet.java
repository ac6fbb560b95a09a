package xyz.ralvalin.reactions.collections;

import com.google.common.collect.ForwardingSet;

import java.util.Collections;
import java.util.Set;

import xyz.ralvalin.reactions.Reactions;

public interface ReactiveSet<T> extends Set<T>, ReactiveCollection<T> {

	/**
	 * A view of the same elements that refuses changes; its reactions are this set's, so it
	 * delivers the same events.
	 */
	default ReactiveSet<T> asReadOnly() {
		ReactiveSet<T> source = this;
		class ReadOnly extends ForwardingSet<T> implements ReactiveSet<T> {
			/**
			 * This wraps source itself, so the view shows later changes and throws on every
			 * mutation.
			 */
			private final Set<T> elements = Collections.unmodifiableSet(source);

			@Override
			protected Set<T> delegate() {
				return elements;
			}

			@Override
			public Reactions<EventCollection<T>> onEvent() {
				return source.onEvent();
			}
		}
		return new ReadOnly();
	}
}
