/*
 * Holds a current value and notifies invalidation listeners through a Dispatcher whenever a
 * subclass stores a different value via setInternal.
 */
package xyz.ralvalin.reactions.values;

import java.util.Objects;

import xyz.ralvalin.reactions.Dispatcher;
import xyz.ralvalin.reactions.Reactions;

abstract public class ReactiveBase<T> implements ReactiveValue<T> {

	private T value;

	public ReactiveBase(T initialValue) {
		this.value = initialValue;
	}

	public ReactiveBase() {
		this(null);
	}

	@Override
	final public T get() {
		return value;
	}

	/**
	 * Fires only when the value changes by Objects.equals: storing 2.0 over 2.0, or null over
	 * null, sends no event.
	 */
	final protected void setInternal(T value) {
		if(!Objects.equals(this.value, value)) {
			this.value = value;
			onInvalidate.fire(new EventInvalidated());
		}
	}

	private final Dispatcher<EventInvalidated> onInvalidate = new Dispatcher<>();

	@Override
	final public Reactions<EventInvalidated> onInvalidate() {
		return onInvalidate.reactions();
	}

	@Override
	public final String toString() {
		return String.valueOf(get());
	}

}
