/*
 * Recomputes a no-argument function whenever any listed input invalidates, and once at
 * construction. The inputs are only triggers, so the function must read them itself.
 */
package xyz.ralvalin.reactions.values;

import java.util.Arrays;
import java.util.List;

import xyz.ralvalin.functions.A1;
import xyz.ralvalin.functions.F0;
import xyz.ralvalin.utils.Utils;

@SuppressWarnings("unchecked")
public class ReactiveFMany<R> extends ReactiveBase<R> {

	private final List<ReactiveValue<Object>> inputs;
	private final F0<R> f;
	private final A1<EventInvalidated> reaction = e -> update();

	public ReactiveFMany(List<ReactiveValue<?>> inputs, F0<R> f) {
		this.inputs = Utils.cast(inputs);
		this.f = f;
		// The same reaction goes to every input, so for Dispatcher-backed inputs an input listed
		// twice is subscribed only once, because the reactions set ignores duplicates.
		this.inputs.forEach(input -> input.onInvalidate().add(reaction));
		update();
	}

	public ReactiveFMany(F0<R> f, ReactiveValue<?>... inputs) {
		this(Arrays.asList(inputs), f);
	}

	private void update() {
		setInternal(f.at());
	}

}
