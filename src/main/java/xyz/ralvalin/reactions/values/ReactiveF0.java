/*
 * Evaluates a no-argument function once at construction; nothing here triggers a later
 * recomputation.
 */
package xyz.ralvalin.reactions.values;

import xyz.ralvalin.functions.F0;

public class ReactiveF0<R> extends ReactiveBase<R> {

	private final F0<R> f;

	public ReactiveF0(F0<R> f) {
		this.f = f;
		update();
	}

	private void update() {
		setInternal(f.at());
	}

}
