/*
 * Mirrors another reactive value, and the source can be switched to a different one. Connecting
 * subscribes to the source's invalidations and copies its value at once. Switching first
 * unsubscribes from the old source.
 */
package xyz.ralvalin.reactions.values;

import java.util.Objects;

import xyz.ralvalin.functions.A1;

/**
 * Changes its value on the change of the source. The source may change.
 */
public class ReactiveBound<T> extends ReactiveBase<T> {

	private ReactiveValue<T> source;
	/**
	 * A single stored lambda, so disconnect can remove the very instance that connect added, and
	 * the weakly held subscription stays alive as long as this object.
	 */
	private final A1<EventInvalidated> actionSourceOnInvalidate = e -> update();

	public ReactiveBound(ReactiveValue<T> source) {
		connect(source);
	}

	final public ReactiveValue<T> source() {
		return source;
	}

	private void update() {
		setInternal(source.get());
	}

	final public void setSource(ReactiveValue<T> source) {
		disconnect();
		connect(source);
	}


	private void connect(ReactiveValue<T> source) {
		this.source = Objects.requireNonNull(source);
		source.onInvalidate().add(actionSourceOnInvalidate);
		update();
	}

	private void disconnect() {
		source.onInvalidate().remove(actionSourceOnInvalidate);
	}

}
