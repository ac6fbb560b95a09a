/*
 * Derives a value from three reactive inputs through a three-argument function, recomputing
 * whenever any input invalidates and once at construction.
 */
package xyz.ralvalin.reactions.values;

import xyz.ralvalin.functions.A1;
import xyz.ralvalin.functions.F3;

public class ReactiveF3<R, P0, P1, P2> extends ReactiveBase<R> {

	private final ReactiveValue<P0> p0;
	private final ReactiveValue<P1> p1;
	private final ReactiveValue<P2> p2;
	private final F3<R, P0, P1, P2> f;
	private final A1<EventInvalidated> reaction0 = e -> update();
	private final A1<EventInvalidated> reaction1 = e -> update();
	private final A1<EventInvalidated> reaction2 = e -> update();

	public ReactiveF3(ReactiveValue<P0> p0, ReactiveValue<P1> p1, ReactiveValue<P2> p2, F3<R, P0, P1, P2> f) {
		this.p0 = p0;
		this.p1 = p1;
		this.p2 = p2;
		this.f = f;
		p0.onInvalidate().add(reaction0);
		p1.onInvalidate().add(reaction1);
		p2.onInvalidate().add(reaction2);
		// Runs after all three subscriptions exist, so the first value uses the inputs' current
		// values and any later change is caught.
		update();
	}

	private void update() {
		setInternal(f.at(p0.get(), p1.get(), p2.get()));
	}

}
