package xyz.ralvalin.functions;

/**
 * A function of one argument; the result type comes first.
 */
@FunctionalInterface
public interface F1<R, P0> {

	/**
	 * Maps p0 to a result of type R.
	 */
	R at(P0 p0);
}
