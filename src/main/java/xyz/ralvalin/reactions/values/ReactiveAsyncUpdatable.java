package xyz.ralvalin.reactions.values;

import java.util.concurrent.Executor;

import xyz.ralvalin.functions.F0;

/**
 * Updates independently on the source changes.
 */
public class ReactiveAsyncUpdatable<T> extends ReactiveBase<T> {

	/**
	 * Decides on which thread call runs and setInternal fires.
	 */
	private final Executor     executor;
	private final F0<T>     call;

	/**
	 * Creates and populates a new instance of <code>ReactiveValue</code>.
	 */
	public ReactiveAsyncUpdatable(Executor executor, F0<T> call, T initialValue) {
		super(initialValue);
		this.executor = executor;
		this.call = call;
	}

	/**
	 * Starts with null until the first update completes.
	 */
	public ReactiveAsyncUpdatable(Executor executor, F0<T> call) {
		this(executor, call, null);
	}


	public void update() {
		// The value is computed and published on the executor thread, so listeners run there too.
		executor.execute(() -> setInternal(call.at()));
	}

}
