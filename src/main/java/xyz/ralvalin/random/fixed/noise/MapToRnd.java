package xyz.ralvalin.random.fixed.noise;

/**
 * Deterministic map from a key to a pseudo-random value: the same key always gives the same value.
 */
public abstract class MapToRnd<T> {

	/**
	 * Implementations must return equal results for equal keys on every call.
	 */
	public abstract T get(long key);
}
