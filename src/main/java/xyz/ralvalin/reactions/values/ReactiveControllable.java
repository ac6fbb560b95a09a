/*
 * Recomputes a no-argument function whenever any listed input invalidates, and once at
 * construction. The inputs serve only as triggers; the function has to read them itself.
 */
package xyz.ralvalin.reactions.values;

import java.util.Arrays;
import java.util.List;

import xyz.ralvalin.functions.A1;
import xyz.ralvalin.functions.F0;
import xyz.ralvalin.utils.Utils;

@SuppressWarnings("unchecked")
public class ReactiveControllable<R> extends ReactiveBase<R> {

	private final List<ReactiveValue<Object>> inputs;
	private final F0<R> f;
	private final A1<EventInvalidated> reaction = e -> update();

	private boolean autoUpdate;
	boolean inputsChanged;

	public ReactiveControllable(F0<R> f, List<ReactiveValue<?>> inputs) {
		this.f = f;
		// List.copyOf takes an immutable snapshot, so later changes to the caller's list add no
		// inputs; it throws NullPointerException on a null element.
		this.inputs = List.copyOf(Utils.cast(inputs));
		this.inputs.forEach(input -> input.onInvalidate().add(reaction));
		update();
	}

	public ReactiveControllable(F0<R> f, ReactiveValue<?>... inputs) {
		this(f, Arrays.asList(inputs));
	}

	private void update() {
		setInternal(f.at());
		inputsChanged = false;
	}

	private R getSmart() {
		if(inputsChanged) update();
		return get();
	}

	public boolean autoUpdate() {
		return autoUpdate;
	}

	/**
	 * Turning auto-update on recomputes the value at once.
	 */
	public void setAutoUpdate(boolean autoUpdate) {
		this.autoUpdate = autoUpdate;
		if (autoUpdate) {
			update();
		}
	}
}
