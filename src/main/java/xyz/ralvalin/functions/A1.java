package xyz.ralvalin.functions;

/**
 * An action on one value.
 */
@FunctionalInterface
public interface A1<T> {

	/**
	 * Called for its effect on t; nothing is returned.
	 */
	void execute(T t);
}
