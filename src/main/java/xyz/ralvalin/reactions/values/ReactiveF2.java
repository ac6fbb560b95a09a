/*
 * Derives a value from two reactive inputs through a two-argument function, recomputing whenever
 * either input invalidates and once at construction.
 */
package xyz.ralvalin.reactions.values;

import xyz.ralvalin.functions.A1;
import xyz.ralvalin.functions.F2;

public class ReactiveF2<R, P0, P1> extends ReactiveBase<R> {

	private final ReactiveValue<P0> p0;
	private final ReactiveValue<P1> p1;
	private final F2<R, P0, P1> f;
	private final A1<EventInvalidated> reaction0 = e -> update();
	/**
	 * Each input gets its own lambda. If p0 and p1 are the same object, both lambdas fire and
	 * update runs twice, and the second run sends no event because the result is unchanged.
	 */
	private final A1<EventInvalidated> reaction1 = e -> update();

	public ReactiveF2(ReactiveValue<P0> p0, ReactiveValue<P1> p1, F2<R, P0, P1> f) {
		this.p0 = p0;
		this.p1 = p1;
		this.f = f;
		p0.onInvalidate().add(reaction0);
		p1.onInvalidate().add(reaction1);
		update();
	}

	private void update() {
		setInternal(f.at(p0.get(), p1.get()));
	}

}
