package xyz.ralvalin.reactions.values;

import xyz.ralvalin.reactions.Reactions;

/**
 * A value that tells its reactions when it changes.
 */
public interface ReactiveValue<T> {

	/**
	 * The current value; the numeric and boolean helpers cannot take a null here.
	 */
	T get();

	/**
	 * ReactiveControllable registers one reaction here per input to recompute itself.
	 */
	Reactions<EventInvalidated> onInvalidate();
}
