/*
 * Derives a value by applying a one-argument function to another reactive value, recomputing on
 * each invalidation of that input and once at construction.
 */
package xyz.ralvalin.reactions.values;

import xyz.ralvalin.functions.A1;
import xyz.ralvalin.functions.F1;

public class ReactiveF1<R, P0> extends ReactiveBase<R> {

	private final ReactiveValue<P0> p0;
	private final F1<R, P0> f;
	private final A1<EventInvalidated> reaction0 = e -> update();

	public ReactiveF1(ReactiveValue<P0> p0, F1<R, P0> f) {
		this.p0 = p0;
		this.f = f;
		p0.onInvalidate().add(reaction0);
		update();
	}

	private void update() {
		setInternal(f.at(p0.get()));
	}

}
