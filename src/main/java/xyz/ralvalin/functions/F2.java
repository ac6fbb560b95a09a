package xyz.ralvalin.functions;

/**
 * A function of two arguments; the result type comes first.
 */
@FunctionalInterface
public interface F2<R, P0, P1> {

	/**
	 * Maps p0 and p1, in that order, to a result of type R.
	 */
	R at(P0 p0, P1 p1);
}
