package xyz.ralvalin.reactions.collections;

import java.util.Collection;

import xyz.ralvalin.reactions.Reactions;
import xyz.ralvalin.reactions.Reactive;

/**
 * A collection that fires an event for each item added or removed.
 */
public interface ReactiveCollection<T> extends Collection<T>, Reactive {

	/**
	 * Where reactions to each single add or remove event are registered.
	 */
	Reactions<EventCollection<T>> onEvent();
}
