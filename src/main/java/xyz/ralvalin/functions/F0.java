package xyz.ralvalin.functions;

/**
 * A function of no arguments; the result type comes first.
 */
@FunctionalInterface
public interface F0<R> {

	/**
	 * Takes no arguments, so any input must come from captured state.
	 */
	R at();
}
