package xyz.ralvalin.functions.interfaces;

/**
 * An action on two values.
 */
@FunctionalInterface
public interface Action2<T, U> {

	/**
	 * Acts on t and u, in that order; nothing is returned.
	 */
	void execute(T t, U u);
}
