package xyz.ralvalin.functions;

/**
 * A function of three arguments; the result type comes first.
 */
@FunctionalInterface
public interface F3<R, P0, P1, P2> {

	/**
	 * Maps p0, p1 and p2, in that order, to a result of type R.
	 */
	R at(P0 p0, P1 p1, P2 p2);
}
